/*
 * Receives the outcome of a product-share-finish request.
 */
package com.garvinex.freshpoint.engin.adProductShare;

//响应回调消息
public interface IAddShareProductCallBack {
	public void onSuccess(Object...obj);
	public void onFailure(int statusCode, String errorResponse);
}
