/*
 * Callback contract for special-detail results: success with values, or coded failure.
 */
package com.garvinex.freshpoint.engin.specialdetail;

public interface ISpecialCallBack {

	public void onSuccess(Object... params);

	public void onFailure(int errorCode, String msg);

}
