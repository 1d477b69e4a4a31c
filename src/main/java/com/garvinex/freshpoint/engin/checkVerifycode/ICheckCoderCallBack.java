/*
 * Receives the verify-code check result: success, or a status code with a message.
 */
package com.garvinex.freshpoint.engin.checkVerifycode;

public interface ICheckCoderCallBack {
	public void onSuccess(Object... result);

	public void onFailure(int statusCode, String errormsg);
}
