package com.garvinex.freshpoint.engin.addproductfavorite;

/**
 * Receives a product-favourite outcome: count and score values, or a status and message.
 */
public interface IAddProductFavoriteCallBack {
	void onSuccess(Object... result);

	void onFailure(int statusCode, String name);
}
