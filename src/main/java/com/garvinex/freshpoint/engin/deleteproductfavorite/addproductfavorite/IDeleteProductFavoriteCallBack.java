/*
 * Outcome of a delete-product-favorite call: result values, or a status and message.
 */
package com.garvinex.freshpoint.engin.deleteproductfavorite.addproductfavorite;

public interface IDeleteProductFavoriteCallBack {
	void onSuccess(Object... objects);
	void onFailure(int statusCode, String result);
}
