/*
 * Callback contract with a varargs success result and a status code plus text on failure.
 */
package com.garvinex.freshpoint.engin.toreport;

public interface ILogoutCallBack {
	void onSuccess(Object... obj);

	void onFailure(int statusCode, String result);
}
