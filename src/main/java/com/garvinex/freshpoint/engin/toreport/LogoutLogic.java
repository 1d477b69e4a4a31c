/*
 * Posts the given parameters to the logout endpoint through the shared HTTP client and turns the
 * asynchronous reply into ILogoutCallBack calls. A successful reply is parsed as JSON: a token
 * from its "datas" object is stored on the application and passed to onSuccess, while an "error"
 * key or any parse problem gives onFailure with code 0. An HTTP failure forwards the status code
 * and the body text.
 */
package com.garvinex.freshpoint.engin.toreport;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class LogoutLogic implements ILogoutRequest {

	@Override
	public void requst(final Context context, RequestParams params,
			final ILogoutCallBack logoutCallBack) {
		String url = NetConstant.GLOBAL_URL  + NetConstant.METHOD_LOGOUT;
		EnginFactory.getHttpClient().post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The context must belong to a RefreshApplication, or this cast throws before the
				// try block.
				RefreshApplication healthSaidApplication = (RefreshApplication) context
						.getApplicationContext();
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr)
							.getJSONObject("datas");
					if (jsonData.containsKey("error")) {
						logoutCallBack.onFailure(0, "json error");
					} else {
						String token = jsonData.getString("AccessToken");
						healthSaidApplication.saveToken(token);
						logoutCallBack.onSuccess(token);
					}
				} catch (Exception e) {
					// Also covers a body with no "datas" object, which leaves jsonData null.
					logoutCallBack.onFailure(0, "json error");
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					failureResult = new String(responseBody, "UTF-8");
					logoutCallBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					// Reached when the body cannot be decoded, for example a null body, so
					// failureResult is still null here.
					logoutCallBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}

}
