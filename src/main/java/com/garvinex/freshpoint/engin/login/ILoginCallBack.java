/*
 * Receives login outcomes: success values, server-reported errors, or a failure status with text.
 */
package com.garvinex.freshpoint.engin.login;

public interface ILoginCallBack {

	public void onSuccess(Object... objects);

	public void onFailure(int statusCode, String result);
	
	public void onWrong(Object... objects);

}
