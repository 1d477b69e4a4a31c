/*
 * Receives the outcome of a re-product favourite request.
 */
package com.garvinex.freshpoint.engin.addReProductFavorite;

//响应回调消息
public interface IAddReProductFavoriteCallBack {
	void onSuccess(Object... obj);

	void onFailure(int statusCode, String errorResponse);
}
