/*
 * Posts the params to the temporary token endpoint and hands the token back through the callback.
 * The datas object decides the outcome: an error key gives onFailure(0, message); otherwise the
 * result string goes to onSuccess, possibly null if the key is absent. Parse failures become
 * onFailure(0, "json error"), and HTTP errors pass the status and body text.
 */
package com.garvinex.freshpoint.engin.getTemptoken;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 取临时token: registers the install id (AccessToken) before a verify code is sent
 */
public class GetTempTokenLogic implements IGetTempTokenRequest {

	@Override
	public void request(final Context context, RequestParams params,
			final IGetTempTokenCallBack callBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETTEMPTOKEN;
		EnginFactory.getHttpClient().post(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String resultStr = new String(responseBody, "UTF-8");
							JSONObject jsonData = JSONObject.parseObject(
									resultStr).getJSONObject("datas");
							if (jsonData.containsKey("error")) {
								callBack.onFailure(0, jsonData.getString("error"));
							} else {
								// getString returns null when result is absent, so the callback
								// must accept a null token.
								callBack.onSuccess(jsonData.getString("result"));
							}
						} catch (Exception e) {
							callBack.onFailure(0, "json error");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String failureResult = null;
						try {
							// Decoding a null body throws, so the fallback below sends null as the
							// text.
							failureResult = new String(responseBody, "UTF-8");
							callBack.onFailure(statusCode, failureResult);
						} catch (Exception e) {
							callBack.onFailure(statusCode, failureResult);
							e.printStackTrace();
						}
					}
				});
	}

}
