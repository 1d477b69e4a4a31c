/*
 * Receives the result of a logout: success values or a failure status with text.
 */
package com.garvinex.freshpoint.engin.logout;

public interface ILogoutCallBack {

	public void onSuccess(Object... objects);

	public void onFailure(int statusCode, String result);

}
