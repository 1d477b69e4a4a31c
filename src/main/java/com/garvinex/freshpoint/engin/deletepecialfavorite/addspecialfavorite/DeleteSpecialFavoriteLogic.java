/*
 * Posts params to the delete-special-favorite endpoint and reports through
 * IDeleteSpecialFavoriteCallBack. Only a datas object with no error key reaches onSuccess,
 * carrying its result value. Server errors, unparsable bodies and HTTP failures all reach
 * onFailure.
 */
package com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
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
public class DeleteSpecialFavoriteLogic implements IDeleteSpecialFavoriteRequest {
	@Override
	public void request(final Context context, RequestParams params,
			final IDeleteSpecialFavoriteCallBack call) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_DELETESPECIALFAVORITE;
		EnginFactory.getHttpClient().post(url, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					if(jsonData.containsKey("error")){
						// The fixed text "error" with status 0 replaces whatever message the
						// server put in datas.
						call.onFailure(0,"error");
					}else{
						call.onSuccess(jsonData.get("result"));
					}
				} catch (Exception e) {
					// A reply without datas also lands here, because containsKey is then invoked
					// on null.
					call.onFailure(0,"json error");
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// A null body throws here, and the catch repeats the call with a null message.
					failureResult = new String(responseBody, "UTF-8");
					call.onFailure(statusCode,failureResult);
				} catch (Exception e) {
					call.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}
}
