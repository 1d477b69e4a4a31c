/*
 * Declares the call that sends activation parameters and reports to a callback.
 */
package com.garvinex.freshpoint.engin.addActivation;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IAddActivationRequest {
	void request(Context context,RequestParams params,IAddActivationCallBack callBack);
}
