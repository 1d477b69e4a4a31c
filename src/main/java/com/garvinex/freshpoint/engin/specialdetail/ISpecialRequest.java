/*
 * Contract for requesting special-detail data and delivering the outcome through an
 * ISpecialCallBack.
 */
package com.garvinex.freshpoint.engin.specialdetail;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface ISpecialRequest {
    public void request(Context context, RequestParams requestParams,
                        ISpecialCallBack iSpecialCallBack);
}
