/*
 * Receives an add-app-share outcome: the reply's result string, or a status and message.
 */
package com.garvinex.freshpoint.engin.addShareApp;

public interface IAddShareAppCallBack{
	void onSuccess(Object... resault);
	
	void onFailure(int statusCode,String resault);
}
