/*
 * Posts params to the delete-recommended-product endpoint and maps the reply onto
 * IDeleteReCallBack. When datas has no error key, its AccessToken string is read and passed to
 * onSuccess. Every other outcome becomes onFailure.
 */
package com.garvinex.freshpoint.engin.deleteMyRecommendRequest;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class DelateLogic implements IDeleteRequest {

	
	@Override
	public void requst(final Context context, RequestParams params,
			final IDeleteReCallBack callBack) {
        String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_DELETEREPRODUCT;
		
		EnginFactory.getHttpClient().post(url, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				RefreshApplication applicationContext = (RefreshApplication) context.getApplicationContext();
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					if(jsonData.containsKey("error")){
						// The server's error is reported with the same "json error" text as a
						// parse failure, so callers see no difference between the two.
						callBack.onFailure(0,"json error");	
					}else{
						// getString yields null when AccessToken is absent, and that null is still
						// passed to onSuccess.
						String token = jsonData.getString("AccessToken");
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
					// A null body throws here; the catch then reports the status code with a null
					// message.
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
