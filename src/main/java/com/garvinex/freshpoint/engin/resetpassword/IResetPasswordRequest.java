/*
 * Contract for sending a reset-password request and reporting its outcome through an
 * IResetPasswordCallBack.
 */
package com.garvinex.freshpoint.engin.resetpassword;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IResetPasswordRequest {
	public void request(Context context,
                        RequestParams requestParams, IResetPasswordCallBack callBack);
}
