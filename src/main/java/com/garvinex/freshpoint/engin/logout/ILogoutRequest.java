/*
 * Contract for sending a logout request and reporting the outcome through ILogoutCallBack.
 */
package com.garvinex.freshpoint.engin.logout;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface ILogoutRequest {

	public void requst(Context context, RequestParams requestParams, ILogoutCallBack logoutCallBack);

}
