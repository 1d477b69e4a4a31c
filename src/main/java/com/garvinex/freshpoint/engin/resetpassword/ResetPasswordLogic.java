/*
 * Posts a reset-password request and turns the reply into callback calls. The JSON object under
 * "datas" decides the branch: an "error" key goes to onWrong with that value, otherwise the
 * "AccessToken" string is saved on the application object and passed to onSuccess. Unreadable or
 * malformed bodies and HTTP failures go to onFailure.
 */
package com.garvinex.freshpoint.engin.resetpassword;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ResetPasswordLogic implements IResetPasswordRequest {

	@Override
	public void request(final Context context, RequestParams requestParams, final IResetPasswordCallBack callBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_RESETPASSWORD;
		EnginFactory.getHttpClient().post(url, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The cast sits outside the try, so the application class must be
				// RefreshApplication or this throws instead of reaching a callback.
				RefreshApplication healthSaidApplication = (RefreshApplication) context
						.getApplicationContext();
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					if (jsonData.containsKey("error")) {
						callBack.onWrong(jsonData.get("error"));
					} else {
						String token = jsonData.getString("AccessToken");
						healthSaidApplication.saveToken(token);
						callBack.onSuccess(token);
						
					}
					
					
				} catch (Exception e) {
					// Any exception in the try reports onFailure with code 0. This includes a
					// missing "datas" object and an exception thrown by the callback itself.
					callBack.onFailure(0, "json error");
			
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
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
