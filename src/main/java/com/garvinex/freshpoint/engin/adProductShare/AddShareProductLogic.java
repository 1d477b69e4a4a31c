/*
 * Posts the caller's parameters to the product-share-finish endpoint through the shared HTTP
 * client and turns the asynchronous reply into one call on the supplied callback. A reply body is
 * decoded as UTF-8 JSON and its "datas" object is read. If that object has an "error" key, the
 * callback gets onFailure with code 0. Otherwise the "result" string goes to onSuccess. Transport
 * failures pass the HTTP status and the decoded body to onFailure.
 */
package com.garvinex.freshpoint.engin.adProductShare;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AddShareProductLogic implements IAddShareProductRequest{
	@Override
	public void requst(final Context context, RequestParams params,
			final IAddShareProductCallBack callBack) {
		String url = NetConstant.GLOBAL_URL+ NetConstant.METHOD_ADDPRODUCTSHAREFINISH;
		// The post is asynchronous, so requst returns before any reply arrives and results reach
		// the caller only through callBack.
		EnginFactory.getHttpClient().post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				RefreshApplication applicationContext = (RefreshApplication)context.getApplicationContext();
				try {
					String resultStr = new String(responseBody,"UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					// A "datas" object with an "error" key ends here with code 0. If "datas" is
					// absent, getJSONObject yields null, and the exception from containsKey falls
					// into the catch below with the same message.
					if(jsonData.containsKey("error")){
						callBack.onFailure(0, "json error");
						return;
					}
					String result = jsonData.getString("result");					
					callBack.onSuccess(result);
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
					// When responseBody is null the String constructor throws, so the catch still
					// reports statusCode, but with a null message.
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
