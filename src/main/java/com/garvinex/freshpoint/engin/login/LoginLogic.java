/*
 * Sends the login form with the shared HTTP client and turns the reply into one of three callback
 * outcomes. If the reply's datas object has an error key, its value goes to onWrong. Otherwise the
 * member id, phone number and token are saved on the application object, and then onSuccess gets
 * the token. Unreadable replies and HTTP failures both go to onFailure.
 */
package com.garvinex.freshpoint.engin.login;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class LoginLogic implements ILoginRequest {

	@Override
	public void request(final Context context, final String phoneNumber, RequestParams requestParams,
			final ILoginCallBack loginCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_LOGIN;
		// post returns at once; the outcome arrives later in one of the handler methods below.
		EnginFactory.getHttpClient().post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				RefreshApplication healthSaidApplication = (RefreshApplication) context
						.getApplicationContext();
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(resultStr);
					JSONObject jsonData = jsonObject.getJSONObject("datas");
					// A reply without a datas object throws here and ends in the catch, which
					// reports status 0 with json error.
					if (jsonData.containsKey("error")) {
						loginCallBack.onWrong(jsonData.get("error"));
					} else {
						String token = jsonData.getString("AccessToken");
						
						String MemberId = jsonData.getString("MemberId");
						// Saving comes before onSuccess, so the callback can already read the
						// stored member id, phone number and token.
						healthSaidApplication.saveMemberId(MemberId);
						healthSaidApplication.saveBindCellPhoneValue(phoneNumber);
						healthSaidApplication.saveToken(token);
						loginCallBack.onSuccess(token);
					}
				} catch (Exception e) {
					loginCallBack.onFailure(0, "json error");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// A null body makes this constructor throw, so the catch still reports the
					// status, with a null result.
					failureResult = new String(responseBody, "UTF-8");
					loginCallBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					loginCallBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}

}
