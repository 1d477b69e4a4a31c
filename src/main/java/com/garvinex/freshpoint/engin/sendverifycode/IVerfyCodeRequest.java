/*
 * Contract for sending a verify-code request and reporting the outcome to an IVerfyCodeCallBack.
 */
package com.garvinex.freshpoint.engin.sendverifycode;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IVerfyCodeRequest {
	public void request(Context context,
			RequestParams requestParams,
			IVerfyCodeCallBack iVerfyCodeCallBack);
}
