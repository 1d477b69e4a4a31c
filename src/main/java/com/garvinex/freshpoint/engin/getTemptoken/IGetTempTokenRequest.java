/*
 * Contract for a GetTempToken request, sent with form parameters and answered through
 * IGetTempTokenCallBack.
 */
package com.garvinex.freshpoint.engin.getTemptoken;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IGetTempTokenRequest {
	void request(Context context, RequestParams requestParams, IGetTempTokenCallBack callBack);
}
