/*
 * Receives a delete request's outcome: success values, or a status code and message.
 */
package com.garvinex.freshpoint.engin.deleteMyRecommendRequest;

public interface IDeleteReCallBack {
	public void onSuccess(Object... result);
	public void onFailure(int statusCode,String string);
}
