/*
 * Receives a special-favorite removal outcome: success values, or a status code and message.
 */
package com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite;

public interface IDeleteSpecialFavoriteCallBack {
	public void onSuccess(Object... result);
	public void onFailure(int statusCode,String errormsg);
}
