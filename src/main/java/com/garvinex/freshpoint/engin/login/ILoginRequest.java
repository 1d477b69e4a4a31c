/*
 * Contract for sending a login request for a phone number and reporting the outcome through
 * ILoginCallBack.
 */
package com.garvinex.freshpoint.engin.login;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface ILoginRequest {

	public void request(Context conntext, String phoneNumber, RequestParams requestParamsm,
			ILoginCallBack loginCallBack);

}
