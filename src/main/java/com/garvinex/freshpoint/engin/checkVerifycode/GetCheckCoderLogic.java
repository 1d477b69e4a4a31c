/*
 * Posts params to the verify-code check endpoint and reports the outcome through
 * ICheckCoderCallBack. A server error inside datas and a transport failure both arrive as
 * onFailure. Only a datas object without an error key yields onSuccess, which carries no
 * arguments.
 */
package com.garvinex.freshpoint.engin.checkVerifycode;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 校验验证码逻辑实现
 * 
 * 
 */
public class GetCheckCoderLogic implements IGetCheckCoderRequest {

	@Override
	public void request(final Context context, RequestParams params,
			final ICheckCoderCallBack iGetCheckCoderCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_CHECKVERIFYCODE;
		EnginFactory.getHttpClient().post(url, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					if(jsonData.containsKey("error")){
						// Status 0 marks a rejection that came in a successful response; the
						// server's error text becomes the message.
						String errorpromt = jsonData.getString("error");
						iGetCheckCoderCallBack.onFailure(0,errorpromt);
					}else{
						iGetCheckCoderCallBack.onSuccess();
					}
				} catch (Exception e) {
					// Also reached when datas is absent, since containsKey is then called on null.
					iGetCheckCoderCallBack.onFailure(0,"json error");
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// If responseBody is null this throws, and the catch reports the same status
					// code with a null message.
					failureResult = new String(responseBody, "UTF-8");
					iGetCheckCoderCallBack.onFailure(statusCode,failureResult);
				} catch (Exception e) {
					iGetCheckCoderCallBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}

}
