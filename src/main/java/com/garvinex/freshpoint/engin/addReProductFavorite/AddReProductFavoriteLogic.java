/*
 * Posts the caller's parameters to the re-product favourite endpoint and reports the asynchronous
 * reply through IAddReProductFavoriteCallBack. The UTF-8 body is parsed as JSON and its "datas"
 * object is checked for an "error" key. If that key is present, onFailure(0, "error") is called.
 * Otherwise the count and score strings go to onSuccess in that order. Parse failures give code 0
 * with "json error", and transport failures pass the HTTP status and the decoded body.
 */
package com.garvinex.freshpoint.engin.addReProductFavorite;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AddReProductFavoriteLogic implements IAddReProductFavoriteRequest{
	@Override
	public void request(Context context, RequestParams params,
			final IAddReProductFavoriteCallBack callBack) {
		String url = NetConstant.GLOBAL_URL+ NetConstant.METHOD_ADDREPRODUCTFAVORITE;		
		EnginFactory.getHttpClient().post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {							
				try {
					String resultStr = new String(responseBody,"UTF-8");					
					// If "datas" is missing this yields null, and containsKey then throws into the
					// catch, which reports "json error".
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					if(jsonData.containsKey("error")){
						callBack.onFailure(0,
								"error");
					}else{
						// The key names differ in case, "Count" against "score". An absent key
						// yields null rather than an exception.
						String count = jsonData.getString("Count");
						String score = jsonData.getString("score");
						callBack.onSuccess(count, score);	
					}									
					
				} catch (Exception e) {
					callBack.onFailure(0,
							"json error");
					e.printStackTrace();
				}													
			}					
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// When responseBody is null this line throws, and the catch reports statusCode
					// with failureResult still null.
					failureResult = new String(responseBody,"UTF-8");
					callBack.onFailure(statusCode,
							failureResult);
				} catch (Exception e) {
					callBack.onFailure(statusCode,
							failureResult);
					e.printStackTrace();
				} 
				
			}		
		});
	}	
}
