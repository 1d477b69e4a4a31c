/*
 * Sends a product-share-finish request and reports to the given callback.
 */
package com.garvinex.freshpoint.engin.adProductShare;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IAddShareProductRequest {
	public void requst(Context context,RequestParams params,IAddShareProductCallBack callBack);
}
