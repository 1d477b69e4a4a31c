/*
 * Posts a comment on a special product and tells one ISpecialCommentCallBack whether it was
 * accepted. request returns once the POST is queued. The handler later parses the UTF-8 body and
 * checks only whether the "datas" object contains an "error" key; no value from the reply is
 * passed to the callback.
 */
package com.garvinex.freshpoint.engin.addspecialcomment;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class SpecialCommentLogic implements ISpecialCommentRequset {

	@Override
	public void request(final Context context, RequestParams params,
			final ISpecialCommentCallBack callBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADDSPECIALCOMMENTL;
		EnginFactory.getHttpClient().post(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// 全局变量
						RefreshApplication applicationContext = (RefreshApplication) context.getApplicationContext();
						try {
							String resultStr = new String(responseBody, "UTF-8");
							JSONObject jsonData = JSONObject.parseObject(
									resultStr).getJSONObject("datas");
							// Any "datas" object without "error" counts as success, even an empty
							// one; with "error" the callback gets status 0 and "error".
							if (jsonData.containsKey("error")) {
								callBack.onFailure(0, "error");
							} else {
								callBack.onSuccess();
							}
						} catch (Exception e) {
							// Covers a body that is not JSON, a reply without "datas" (null, so
							// containsKey throws), and an exception thrown by callBack.onSuccess,
							// after which onFailure also runs.
							callBack.onFailure(0, "json error");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String failureResult = null;
						try {
							// A null body makes decoding throw, and the catch then reports the
							// HTTP status with a null message.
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
