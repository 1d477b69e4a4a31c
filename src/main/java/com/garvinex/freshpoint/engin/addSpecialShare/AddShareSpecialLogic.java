package com.garvinex.freshpoint.engin.addSpecialShare;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 添加特产分享的逻辑层
 * 
 */
public class AddShareSpecialLogic implements IAddShareSpecialRequest {

	/**
	 * Posts params to the special-share finish endpoint and returns immediately; the callback runs
	 * once the response arrives.
	 */
	@Override
	public void requst(final Context context, RequestParams params,
			final IAddShareSpecialCallBack logoutCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADDSPECIALSHAREFINISH;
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
							// An "error" key inside "datas" is a failure with status 0, kept apart
							// from real HTTP status codes.
							if (jsonData.containsKey("error")) {
								logoutCallBack.onFailure(0, "json error");
							}else{
								String result = jsonData.getString("result");
								logoutCallBack.onSuccess(result);
							}
						} catch (Exception e) {
							// Reached when "datas" is absent, the body is not JSON, or the
							// callback's onSuccess throws.
							logoutCallBack.onFailure(0, "json error");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String failureResult = null;
						try {
							// With a null body this line throws, so the catch reports the status
							// with a null message.
							failureResult = new String(responseBody, "UTF-8");
							logoutCallBack.onFailure(statusCode, failureResult);
						} catch (Exception e) {
							logoutCallBack.onFailure(statusCode, failureResult);
							e.printStackTrace();
						}
					}
		});
	}
}
