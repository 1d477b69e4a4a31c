/*
 * Starts removal of a product favorite; returns nothing, and results arrive through the callback.
 */
package com.garvinex.freshpoint.engin.deleteReProductFavorite;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IDeleteReproductFavoriteRequest {
	public void request(Context context,RequestParams params,IDeleteReproductFavoriteCallBack callBack);
}
