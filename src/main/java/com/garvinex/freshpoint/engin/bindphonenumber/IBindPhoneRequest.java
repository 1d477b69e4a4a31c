/*
 * Starts a bind-phone request; returns nothing, and the outcome arrives through the callback.
 */
package com.garvinex.freshpoint.engin.bindphonenumber;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IBindPhoneRequest {

	public void request(Context context, String phoneNumber,RequestParams map,
			IBindPhoneCallBack callBack);
}
