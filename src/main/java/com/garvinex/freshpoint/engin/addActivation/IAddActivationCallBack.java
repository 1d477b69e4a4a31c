/*
 * Declares the success and failure callbacks for an activation request.
 */
package com.garvinex.freshpoint.engin.addActivation;

//响应回调消息
public interface IAddActivationCallBack {
	void onSuccess(Object...obj);
	void onFailure(int statusCode, String errorResponse);
}
