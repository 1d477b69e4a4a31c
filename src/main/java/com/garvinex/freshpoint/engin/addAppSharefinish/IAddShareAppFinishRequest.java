/*
 * Sends an app-share-finish request and reports the outcome to the given callback.
 */
package com.garvinex.freshpoint.engin.addAppSharefinish;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IAddShareAppFinishRequest {
	public void requst(Context context,RequestParams params, IAddShareAppFinishCallBack callBack);
}
