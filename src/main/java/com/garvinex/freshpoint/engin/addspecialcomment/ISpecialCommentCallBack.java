/*
 * Outcome of a special-product comment request: bare success, or a status code with a message.
 */
package com.garvinex.freshpoint.engin.addspecialcomment;

public interface ISpecialCommentCallBack {
	void onSuccess();

	void onFailure(int statusCode, String name);
}
