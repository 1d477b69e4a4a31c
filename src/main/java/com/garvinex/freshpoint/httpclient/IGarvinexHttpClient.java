/*
 * Contract for GET and POST requests that take a URL and parameters and report the outcome to the
 * given AsyncHttpResponseHandler.
 */
package com.garvinex.freshpoint.httpclient;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * @class  IGarvinexHttpClient.java<br></br>
 */
public interface IGarvinexHttpClient {

    void get(String urlString, RequestParams params, AsyncHttpResponseHandler res);

    void post(String urlString, RequestParams params, AsyncHttpResponseHandler res);
}
