/*
 * Posts the caller's params to the bind-phone endpoint and turns the server's JSON reply into
 * exactly one callback. A datas object with an error key goes to onWrong, any other datas object
 * goes to onSuccess, and unparsable replies or HTTP failures go to onFailure.
 */
package com.garvinex.freshpoint.engin.bindphonenumber;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 逻辑实现
 * 
 * 
 */
public class BindPhoneLogic implements IBindPhoneRequest {

	/**
	 * Only params are posted; phoneNumber is not read here. The outcome arrives through
	 * callBack, never as a return value.
	 */
	@Override
	public void request(final Context context, String phoneNumber,
			RequestParams params, final IBindPhoneCallBack callBack) {
		// 连接地址
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_BINDPHONE;
		// 请求传送
		EnginFactory.getHttpClient().post(url, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				RefreshApplication applicationContext = (RefreshApplication) context.getApplicationContext();
				String token="";
				try {
					String resultStr = new String(responseBody, "UTF-8");
					// A body that is not JSON, or has no datas object, throws here or at
					// containsKey and ends in the catch as onFailure(0, "json error").
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					if(jsonData.containsKey("error")){
						// The error value is handed over unconverted, so the callback receives
						// whatever JSON type the server sent.
						callBack.onWrong(jsonData.get("error"));
					}else{
						callBack.onSuccess(token);
					}
				} catch (Exception e) {
					callBack.onFailure(0,"json error");
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// A null body makes this constructor throw; the catch then still reports the
					// status code, with a null message.
					failureResult = new String(responseBody, "UTF-8");
					callBack.onFailure(statusCode,failureResult);
				} catch (Exception e) {
					callBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
			
		});
	}
}
