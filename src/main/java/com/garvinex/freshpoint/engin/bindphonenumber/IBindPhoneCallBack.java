/*
 * Receives bind-phone outcomes: success, a server-reported error value, or transport failure.
 */
package com.garvinex.freshpoint.engin.bindphonenumber;

public interface IBindPhoneCallBack {

	public void onSuccess(Object... result);

	public void onWrong(Object... result);

	public void onFailure(int statusCode,String string);
}
