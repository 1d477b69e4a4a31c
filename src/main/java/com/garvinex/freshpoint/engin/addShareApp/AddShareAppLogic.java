/*
 * Posts the add-app-share form and reports the outcome through one IAddShareAppCallBack. requst
 * only queues the POST and returns at once. The handler later decodes the body as UTF-8, reads its
 * "datas" object, and passes on either the "result" string or a failure.
 */
package com.garvinex.freshpoint.engin.addShareApp;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 添加应用分享的逻辑层
 * 
 */
public class AddShareAppLogic implements IAddShareAppRequest {

	@Override
	public void requst(final Context context, RequestParams params,
			final IAddShareAppCallBack callBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADDSHAREAPP;
		EnginFactory.getHttpClient().post(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// 全局变量
						RefreshApplication applicationContext = (RefreshApplication) context.getApplicationContext();
						try {
							String resultStr = new String(responseBody, "UTF-8");
							JSONObject jsonData = JSONObject.parseObject(
									resultStr).getJSONObject("datas");
							// An "error" key inside "datas" counts as failure with status 0, even
							// though the HTTP call succeeded.
							if (jsonData.containsKey("error")) {
								callBack.onFailure(0, "json error");
							}else{
								String result = jsonData.getString("result");
								callBack.onSuccess(result);
							}
						} catch (Exception e) {
							// Reached when the body is not JSON, or lacks "datas" (getJSONObject
							// then returns null, so containsKey throws), or when
							// callBack.onSuccess itself throws; in that last case the callback
							// sees onSuccess followed by onFailure.
							callBack.onFailure(0, "json error");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String failureResult = null;
						try {
							// A null body makes the String constructor throw, so the catch below
							// reports the HTTP status with a null message.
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
