/*
 * Receives a special-favourite outcome: the raw result value, or a status and message.
 */
package com.garvinex.freshpoint.engin.addspecialfavorite;

public interface IAddSpecialFavoriteCallBack {
	void onSuccess(Object... result);

	void onFailure(int statusCode, String name);
}
