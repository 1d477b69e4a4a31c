/*
 * Contract for sending an add-app-share request whose outcome arrives later through
 * IAddShareAppCallBack.
 */
package com.garvinex.freshpoint.engin.addShareApp;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IAddShareAppRequest {
	public void requst(final Context context, RequestParams params, IAddShareAppCallBack callBack);
}
