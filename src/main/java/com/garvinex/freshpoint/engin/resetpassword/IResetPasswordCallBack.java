/*
 * Callback contract for reset-password results: success, transport failure, and a server-reported
 * error.
 */
package com.garvinex.freshpoint.engin.resetpassword;

/**
 * 重置密码返回接口
 *
 */
public interface IResetPasswordCallBack {

	public void onSuccess(Object... params);

	public void onFailure(int errorCode, String msg);

	public void onWrong(Object... params);
}
