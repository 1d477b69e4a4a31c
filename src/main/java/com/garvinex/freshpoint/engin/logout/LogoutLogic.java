/*
 * Posts the logout form with the shared HTTP client. On a usable reply it stores the AccessToken
 * the server returns as the application's token, then passes that token to onSuccess. A datas
 * object with an error key and an unreadable reply both reach onFailure with status 0 and the text
 * json error. HTTP failures pass the server's status and body.
 */
package com.garvinex.freshpoint.engin.logout;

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
	public void requst(final Context context, RequestParams requestParams,
			final ILogoutCallBack logoutCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_LOGOUT;
		EnginFactory.getHttpClient().post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				RefreshApplication healthSaidApplication = (RefreshApplication) context
						.getApplicationContext();
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(resultStr);
					JSONObject jsonData = jsonObject.getJSONObject("datas");
					if (jsonData.containsKey("error")) {
						logoutCallBack.onFailure(0, "json error");
					} else {
						// getString gives null when the key is absent, and that null is stored and
						// passed on.
						String token = jsonData.getString("AccessToken");
						healthSaidApplication.saveToken(token);

						logoutCallBack.onSuccess(token);
					}
				} catch (Exception e) {
					logoutCallBack.onFailure(0, "json error");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// A null body throws here; the catch still reports the status, with a null
					// result.
					failureResult = new String(responseBody, "UTF-8");
					logoutCallBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					logoutCallBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}

}
