/*
 * Starts removal of a special favorite; returns nothing, and the outcome arrives through the call
 * callback.
 */
package com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IDeleteSpecialFavoriteRequest {
	public void request(Context context,RequestParams params,IDeleteSpecialFavoriteCallBack call);

}
