/*
 * Posts the caller's parameters with the shared HTTP client and passes the ShareUrl from the
 * reply's datas object to onSuccess. Nothing is stored locally. An error key or an unreadable
 * reply reports status 0 with json error. An HTTP failure reports the server's status and body.
 */
package com.garvinex.freshpoint.engin.multiFileupload;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MutiFileUploadLogic implements IMutiFileUploadRequest {

	@Override
	public void request(final Context context, RequestParams requestParams,
			final IMultiFileUploadCallBack iMultiFileUploadCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADDREPRODUCT;
		EnginFactory.getHttpClient().post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				try {
					// A null body or a reply without datas throws inside this try and lands in the
					// catch.
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(resultStr);
					JSONObject jsonData = jsonObject.getJSONObject("datas");
					if (jsonData.containsKey("error")) {
						iMultiFileUploadCallBack.onFailure(0, "json error");
					} else {
						// getString returns null when ShareUrl is absent, so onSuccess may receive
						// null.
						String shareUrl = jsonData.getString("ShareUrl");
						iMultiFileUploadCallBack.onSuccess(shareUrl);
					}
				} catch (Exception e) {
					iMultiFileUploadCallBack.onFailure(0, "json error");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// With a null body this throws, and the catch reports the status with a null
					// result.
					failureResult = new String(responseBody, "UTF-8");
					iMultiFileUploadCallBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					iMultiFileUploadCallBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}

}
