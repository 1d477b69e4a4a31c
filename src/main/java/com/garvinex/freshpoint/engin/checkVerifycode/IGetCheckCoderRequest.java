/*
 * Starts a verify-code check; the outcome is delivered through the callback.
 */
package com.garvinex.freshpoint.engin.checkVerifycode;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IGetCheckCoderRequest {
	public void request(Context context,RequestParams params,ICheckCoderCallBack callBack);
}
