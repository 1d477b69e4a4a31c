/*
 * Contract for sending a registration request and reporting the outcome through IRegisterCallBack.
 */
package com.garvinex.freshpoint.engin.register;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IRegisterRequest {

	public void request(Context context, RequestParams requestParams, IRegisterCallBack iRegisterCallBack);

	
}
