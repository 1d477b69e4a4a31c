/*
 * Posts follow-member parameters to the server and reports the asynchronous reply to an
 * AddFlowMemberCallBack. From a successful reply's "datas" object, two strings are passed to
 * onSuccess in the order Count, Score. A "datas" object with an "error" key gives onFailure(0,
 * "error") instead. Parse failures report code 0 with "json error". Transport failures pass the
 * HTTP status and the decoded body.
 */
package com.garvinex.freshpoint.engin.addFollowMember;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AddFlowMemberLogic implements AddFlowMemberRequset{

	@Override
	public void request(Context context,RequestParams params,final AddFlowMemberCallBack callBack) {
		String url = NetConstant.GLOBAL_URL+ NetConstant.METHOD_ADDFOLLOWMEMBER;
		EnginFactory.getHttpClient().post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String resultStr = new String(responseBody,"UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					// Both fields are read before the error check, and getString returns null for
					// an absent key, so an error reply still reaches the check below.
					String Count = jsonData.getString("Count");
					String Score = jsonData.getString("Score");
					if(jsonData.containsKey("error")){
						callBack.onFailure(0, "error");
						// The caller has already received the fixed word "error", not this value.
						jsonData.getString("error");
					}else{
						callBack.onSuccess(Count,Score);
					}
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
					// A null responseBody throws here, so the catch reports statusCode with a null
					// message.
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
