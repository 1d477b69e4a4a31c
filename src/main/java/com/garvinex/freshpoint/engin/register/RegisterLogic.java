/*
 * Posts the registration form with the shared HTTP client and hands the AccessToken from the
 * reply's datas object to onSuccess without storing it. A datas error key or an unreadable reply
 * reports status 0 with json error. HTTP failures pass the server's status and body text.
 */
package com.garvinex.freshpoint.engin.register;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class RegisterLogic implements IRegisterRequest {

	@Override
	public void request(Context context, RequestParams requestParams, final IRegisterCallBack registerCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_REGISTER;
		EnginFactory.getHttpClient().post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(resultStr);
					JSONObject jsonData = jsonObject.getJSONObject("datas");
					if (jsonData.containsKey("error")) {
						registerCallBack.onFailure(0, "json error");
					} else {
						// get returns the raw JSON value, so the callback receives an Object, or
						// null if the key is absent.
						registerCallBack.onSuccess(jsonData.get("AccessToken"));
					}
				} catch (Exception e) {
					registerCallBack.onFailure(0, "json error");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// A null body throws here; the catch still reports the status, with a null
					// result.
					failureResult = new String(responseBody, "UTF-8");
					registerCallBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					registerCallBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}

}
