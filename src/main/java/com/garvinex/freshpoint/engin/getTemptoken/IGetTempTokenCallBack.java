/*
 * Outcome of a GetTempToken request: result values, or a status and message.
 */
package com.garvinex.freshpoint.engin.getTemptoken;

public interface IGetTempTokenCallBack {
	void onSuccess(Object... objects);
	void onFailure(int statusCode, String result);
}
