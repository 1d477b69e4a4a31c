/*
 * Submits a special-product share to the finish endpoint and reports back through one
 * IAddShareSpecialCallBack. requst returns once the POST is queued. The response handler then
 * parses the UTF-8 body, looks only at its "datas" object, and either forwards that object's
 * "result" string or signals failure.
 */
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

	@Override
	public void requst(final Context context, RequestParams params,
			final IAddShareSpecialCallBack callBack) {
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
							// A server-side error is signalled by an "error" key in "datas"; it is
							// reported as status 0 "json error", the same text used for a parse
							// failure.
							if (jsonData.containsKey("error")) {
								callBack.onFailure(0, "json error");
							}else{
								String result = jsonData.getString("result");
								// jsonData.getString gives null when "result" is absent, so
								// onSuccess can receive a single null value.
								callBack.onSuccess(result);
							}
						} catch (Exception e) {
							// Catches unparsable JSON, a missing "datas" object (null, so
							// containsKey throws), and exceptions thrown from callBack.onSuccess,
							// which means onFailure may follow an onSuccess call.
							callBack.onFailure(0, "json error");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String failureResult = null;
						try {
							// If responseBody is null the decode throws, and the catch passes
							// statusCode with failureResult still null.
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
