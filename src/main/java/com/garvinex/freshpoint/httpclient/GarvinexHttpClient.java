/*
 * Sends GET and POST requests through one static AsyncHttpClient shared by every instance,
 * replacing a null RequestParams with an empty one. POST parameters are first passed with the URL
 * to HCommon.addEncryptParams, while GET parameters go out unchanged. cancelRequests acts on that
 * same shared client, so it can stop requests started by any instance for the given Context.
 */
package com.garvinex.freshpoint.httpclient;

import android.content.Context;

import com.garvinex.freshpoint.common.HCommon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * @class  GarvinexHttpClient.java<br></br>
 */
public class GarvinexHttpClient implements IGarvinexHttpClient {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public GarvinexHttpClient(){}

    @Override
    public void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
        client.get(urlString, buildRequestParams(params), res);
    }

    @Override
    public void post(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
        RequestParams requestParams = HCommon.addEncryptParams(buildRequestParams(params), urlString);

        client.post(urlString, buildRequestParams(requestParams), res);
    }

    /**
     * 取消应用程序请求
     * @param context   应用程序请求的上下文
     * @param mayInterruptIfRunning
     */
    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }


    /**
     * Null becomes a fresh empty RequestParams, and any other value is returned as is.
     */
    private static RequestParams buildRequestParams(RequestParams params) {
        return null == params ? new RequestParams() : params;
    }

}
