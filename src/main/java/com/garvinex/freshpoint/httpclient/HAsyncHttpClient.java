/*
 * Lazily created singleton whose post methods build a new AsyncHttpClient for each call instead of
 * sharing one. The three-argument post runs the params through HCommon.addEncryptParams with the
 * URL before sending. The two-argument post sends the URL with no parameters and skips that step.
 */
package com.garvinex.freshpoint.httpclient;

import com.garvinex.freshpoint.common.HCommon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * AsyncHttpClient
 */
public class HAsyncHttpClient {
    private static HAsyncHttpClient ourInstance = null;

    private HAsyncHttpClient() {
    }

    // 静态工厂方法
    public static HAsyncHttpClient getInstance() {
        if( ourInstance == null){
            ourInstance = new HAsyncHttpClient();
        }
        return ourInstance;
    }


    //post请求
    public void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parameter = HCommon.addEncryptParams(params,url);
        client.post(url ,parameter, responseHandler);
    }

    //post请求
    public void post(String url,  ResponseHandlerInterface responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, responseHandler);
    }
}
