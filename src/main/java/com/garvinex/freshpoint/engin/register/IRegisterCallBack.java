/*
 * Receives a registration's success values or a failure status with text.
 */
package com.garvinex.freshpoint.engin.register;

public interface IRegisterCallBack {

	public void onSuccess(Object... objects);

	public void onFailure(int statusCode, String result);

}
