/*
 * Adds a special product to favourites by POSTing the params and hands the reply's "result" to
 * IAddSpecialFavoriteCallBack. The call returns immediately. The handler then parses the UTF-8
 * body, reads "datas", and reports either that value or a failure.
 */
package com.garvinex.freshpoint.engin.addspecialfavorite;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AddSpecialFavoriteLogic implements IAddSpecialFavoriteRequest {

	@Override
	public void request(final Context context, RequestParams params,
			final IAddSpecialFavoriteCallBack addSpecialFavoriteCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADDSPECIALFAVORITE;
		EnginFactory.getHttpClient().post(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String resultStr = new String(responseBody, "UTF-8");
							JSONObject jsonData = JSONObject.parseObject(
									resultStr).getJSONObject("datas");
							// An "error" key in "datas" becomes status 0 with "error", distinct
							// from the "json error" sent for unparsable replies.
							if (jsonData.containsKey("error")) {
								addSpecialFavoriteCallBack.onFailure(0, "error");
							} else {
								// jsonData.get passes the raw JSON value, not a string, so
								// result[0] may be a String, a number, a nested JSONObject or null
								// when absent; callers must cast accordingly.
								addSpecialFavoriteCallBack.onSuccess(jsonData.get("result"));
							}
						} catch (Exception e) {
							// Also reached when "datas" is missing (null) or when the callback's
							// onSuccess throws, so onFailure can follow onSuccess.
							addSpecialFavoriteCallBack.onFailure(0, "json error");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String failureResult = null;
						try {
							// If responseBody is null the decode throws, and the catch sends
							// statusCode with a null message.
							failureResult = new String(responseBody, "UTF-8");
							addSpecialFavoriteCallBack.onFailure(statusCode, failureResult);
						} catch (Exception e) {
							addSpecialFavoriteCallBack.onFailure(statusCode, failureResult);
							e.printStackTrace();
						}
					}
				});
	}

}
