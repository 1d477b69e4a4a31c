/*
 * Receives a special-share outcome: the reply's result string, or a status and message.
 */
package com.garvinex.freshpoint.engin.addSpecialShare;

public interface IAddShareSpecialCallBack {
	void onSuccess(Object... resault);
	
	void onFailure(int statusCode,String resault);
}
