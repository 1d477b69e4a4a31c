/*
 * Sends a re-product favourite request and reports the outcome to the given callback.
 */
package com.garvinex.freshpoint.engin.addReProductFavorite;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IAddReProductFavoriteRequest {
	void request(Context context, RequestParams params, IAddReProductFavoriteCallBack callBack);
}
