/*
 * Posts the caller's parameters to the re-product share endpoint through the shared HTTP client
 * and reports the asynchronous reply on the given callback. The body is decoded as UTF-8 and
 * parsed as JSON, and its "datas" object is read. An "error" key there gives onFailure(0, "json
 * error"). Otherwise the "result" string is passed to onSuccess. HTTP or network failures hand the
 * status code and the decoded body text to onFailure.
 */
package com.garvinex.freshpoint.engin.addReproductShare;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AddShareReproductLogic implements IAddShareReproductRequest{
	@Override
	public void requst(final Context context, RequestParams params,
			final IAddShareReproductCallBack callBack) {
		String url = NetConstant.GLOBAL_URL+ NetConstant.METHOD_ADDREPRODUCTSHARE;		
		// The request runs in the background, so the outcome is delivered only through callBack.
		EnginFactory.getHttpClient().post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				RefreshApplication applicationContext = (RefreshApplication)context.getApplicationContext();
				try {
					String resultStr = new String(responseBody,"UTF-8");
					// A reply lacking "datas" gives null here, and the containsKey call then
					// throws into the catch, which reports code 0.
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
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
					// A null responseBody makes this throw, so onFailure still receives statusCode
					// but a null message.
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
