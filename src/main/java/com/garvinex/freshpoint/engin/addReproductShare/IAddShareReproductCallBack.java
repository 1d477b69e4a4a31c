/*
 * Receives the outcome of a re-product share request.
 */
package com.garvinex.freshpoint.engin.addReproductShare;

//响应回调消息
public interface IAddShareReproductCallBack {
	void onSuccess(Object... obj);

	void onFailure(int statusCode, String errorResponse);
}
