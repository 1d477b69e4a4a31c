/*
 * Outcome of the special-type refresh; GetSpecialTypeLogic calls onSuccess with no arguments.
 */
package com.garvinex.freshpoint.engin.getspecialtype;

public interface IGetSpecialTypeCallBack {
	void onSuccess(Object... objects);
	void onFailure(int statusCode, String result);
}
