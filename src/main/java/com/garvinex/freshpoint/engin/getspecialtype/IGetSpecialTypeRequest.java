/*
 * GetSpecialTypeLogic implements it and needs the Context's application to be a
 * RefreshApplication.
 */
package com.garvinex.freshpoint.engin.getspecialtype;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IGetSpecialTypeRequest {
	void request(Context context, RequestParams requestParams, IGetSpecialTypeCallBack callBack);
}
