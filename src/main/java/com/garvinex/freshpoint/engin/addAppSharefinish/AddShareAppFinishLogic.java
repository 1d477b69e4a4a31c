/*
 * Posts the caller's parameters to the app-share-finish endpoint through the shared HTTP client
 * and reports the asynchronous reply on the given callback. The body is decoded as UTF-8 JSON and
 * its "datas" object is read. A "datas" object with an "error" key becomes onFailure(0, "json
 * error"). Otherwise its "result" string is handed to onSuccess as the single argument. Network or
 * HTTP failures pass the status code and the decoded body text to onFailure.
 */
package com.garvinex.freshpoint.engin.addAppSharefinish;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AddShareAppFinishLogic implements IAddShareAppFinishRequest{
	@Override
	public void requst(final Context context, RequestParams params,
			final IAddShareAppFinishCallBack callBack) {
		String url = NetConstant.GLOBAL_URL+ NetConstant.METHOD_ADDAPPSHAREFINISH;
		// No value comes back from requst, because the handler below runs only after the reply
		// arrives.
		EnginFactory.getHttpClient().post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				RefreshApplication applicationContext = (RefreshApplication)context.getApplicationContext();
				try {
					String resultStr = new String(responseBody,"UTF-8");
					// A reply without "datas" makes getJSONObject return null, and the next line
					// then throws into the catch, which reports code 0.
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					if(jsonData.containsKey("error")){
						callBack.onFailure(0, "json error");
						return;
					}
					// A missing "result" key gives null here rather than an exception, so
					// onSuccess can receive null.
					String token = jsonData.getString("result");					
					callBack.onSuccess(token);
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
					// A null responseBody throws here, and the catch then reports statusCode with
					// failureResult still null.
					failureResult = new String(responseBody,"UTF-8");		
					callBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					callBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}			
		});
	}
}
