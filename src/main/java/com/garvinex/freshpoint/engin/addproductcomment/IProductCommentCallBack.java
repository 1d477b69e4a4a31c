/*
 * Outcome of a product comment request: bare success, or a status code with a message.
 */
package com.garvinex.freshpoint.engin.addproductcomment;

public interface IProductCommentCallBack {
	void onSuccess();

	void onFailure(int statusCode, String name);
}
