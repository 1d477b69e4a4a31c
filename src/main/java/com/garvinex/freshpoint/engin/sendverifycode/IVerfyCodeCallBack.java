/*
 * Receives the outcome of a verify-code request: success or coded failure.
 */
package com.garvinex.freshpoint.engin.sendverifycode;

/**
 * 获取验证码的回调接口
 * 
 *
 */
public interface IVerfyCodeCallBack {

	public void onSuccess(Object... params);

	public void onFailure(int errorCode, String msg);
}
