/*
 * Sends a re-product share request and reports to the given callback.
 */
package com.garvinex.freshpoint.engin.addReproductShare;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IAddShareReproductRequest {
	void requst(Context context, RequestParams params, IAddShareReproductCallBack callBack);
}
