/*
 * Receives the outcome of an app-share-finish request.
 */
package com.garvinex.freshpoint.engin.addAppSharefinish;

//响应回调消息
public interface IAddShareAppFinishCallBack {
	public void onSuccess(Object...obj);
	public void onFailure(int statusCode, String errorResponse);
}
