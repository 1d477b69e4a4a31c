/*
 * Contract for sending logout request parameters and reporting the outcome through an
 * ILogoutCallBack.
 */
package com.garvinex.freshpoint.engin.toreport;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface ILogoutRequest {
    void requst(Context context, RequestParams request,
            ILogoutCallBack logoutCallBack);
}
