/*
 * Posts a request to the send-verify-code endpoint and maps the reply onto an IVerfyCodeCallBack.
 * A "datas" object with an "error" key is reported through onFailure with code 0 and the error
 * text, so server rejections and parse failures share one path. Otherwise onSuccess is called with
 * no arguments.
 */
package com.garvinex.freshpoint.engin.sendverifycode;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class GetVerfyCodeLogic implements IVerfyCodeRequest {

	@Override
	public void request(final Context context, RequestParams requestParams,
			final IVerfyCodeCallBack iVerfyCodeCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SENDVERIFYCODE;
		EnginFactory.getHttpClient().post(url, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String resultStr = new String(responseBody, "UTF-8");
							JSONObject jsonData = JSONObject.parseObject(
									resultStr).getJSONObject("datas");
							if (jsonData.containsKey("error")) {
								String errorpromt = jsonData
										.getString("error");
								// Code 0 marks an application-level error here, unlike the HTTP
								// status passed on transport failure.
								iVerfyCodeCallBack.onFailure(0, errorpromt);
							} else {

								iVerfyCodeCallBack.onSuccess();

							}
						} catch (Exception e) {
							iVerfyCodeCallBack.onFailure(0, "json error");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String failureResult = null;
						try {
							// A null body makes this throw, so the catch still reports the status,
							// with a null message.
							failureResult = new String(responseBody, "UTF-8");
							iVerfyCodeCallBack
									.onFailure(statusCode, failureResult);
						} catch (Exception e) {
							iVerfyCodeCallBack
									.onFailure(statusCode, failureResult);
							e.printStackTrace();
						}
					}
				});
	}

}
