/*
 * Adds a product to favourites by POSTing the params and reports the reply's counters through
 * IAddProductFavoriteCallBack. request returns after queuing the call. The handler decodes the
 * UTF-8 body, takes its "datas" object, and passes "Count" and "Score" as two strings, or reports
 * a failure.
 */
package com.garvinex.freshpoint.engin.addproductfavorite;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AddProductFavoriteLogic implements IAddProductFavoriteRequest {

	@Override
	public void request(final Context context, RequestParams params,
			final IAddProductFavoriteCallBack iAddProductFavoriteCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADDPRODUCTFAVORITE;
		EnginFactory.getHttpClient().post(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String resultStr = new String(responseBody, "UTF-8");
							JSONObject jsonData = JSONObject.parseObject(
									resultStr).getJSONObject("datas");
							// An "error" key in "datas" yields status 0 with message "error", so a
							// caller can tell it apart from the "json error" given for a parse
							// failure.
							if (jsonData.containsKey("error")) {
								iAddProductFavoriteCallBack.onFailure(0, "error");
							} else {
								String count = jsonData.getString("Count");
								String Score = jsonData.getString("Score");
								// Order matters to callers: result[0] is the count and result[1]
								// the score, e.g. datas {"Count":"5","Score":"10"} gives
								// onSuccess("5","10"); a missing key arrives as null.
								iAddProductFavoriteCallBack.onSuccess(count,Score);
							}
						} catch (Exception e) {
							// Also reached when "datas" is absent (getJSONObject returns null) or
							// when the callback's onSuccess throws, in which case onFailure
							// follows onSuccess.
							iAddProductFavoriteCallBack.onFailure(0, "json error");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String failureResult = null;
						try {
							// A null body makes decoding throw, so the catch reports statusCode
							// with a null message.
							failureResult = new String(responseBody, "UTF-8");
							iAddProductFavoriteCallBack.onFailure(statusCode, failureResult);
						} catch (Exception e) {
							iAddProductFavoriteCallBack.onFailure(statusCode, failureResult);
							e.printStackTrace();
						}
					}
				});
	}
}
