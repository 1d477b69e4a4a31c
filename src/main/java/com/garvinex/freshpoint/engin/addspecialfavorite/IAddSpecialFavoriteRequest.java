/*
 * Contract for adding a special-product favourite; the server's result arrives later through
 * IAddSpecialFavoriteCallBack.
 */
package com.garvinex.freshpoint.engin.addspecialfavorite;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IAddSpecialFavoriteRequest {
	public void request(final Context context, RequestParams params, 
			IAddSpecialFavoriteCallBack callBack);
}
