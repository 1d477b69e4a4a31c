/*
 * Receives a favorite-removal outcome: success values, or a status code and message.
 */
package com.garvinex.freshpoint.engin.deleteReProductFavorite;

public interface IDeleteReproductFavoriteCallBack {
	public void onSuccess(Object... result);
	public void onFailure(int statusCode,String errormsg);
}
