/*
 * Fetches the member's tag list with the shared HTTP client and mirrors it into the local
 * MemberTagList store obtained from the application. On a usable reply the store is emptied, each
 * array element is parsed into a MemberTagList and written, and onSuccess is called with no
 * arguments. A reply carrying an error key, or one that fails to parse, reports status 0. HTTP
 * failures pass the status and, when present, the body.
 */
package com.garvinex.freshpoint.engin.mebertaglist;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MemberTagList;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class GetMemberTagListLogic implements IGetMemberListRequest {

	@Override
	public void request(final Context context, RequestParams requestParams,
			final IGetGetMemberTagListCallBack callBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETMEMBERTAGLIST;
		EnginFactory.getHttpClient().post(url, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				RefreshApplication application = (RefreshApplication) context
						.getApplicationContext();
				DataAccessObject dataAccessManager = application
						.getDataAccessObject(MemberTagList.class);
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(resultStr);
					JSONObject jsonData = jsonObject.getJSONObject("datas");
					if (jsonData.containsKey("error")) {
						callBack.onFailure(0, "json error");
					} else {
						// Replace the locally stored tags with the server's list
						dataAccessManager.clear();
						JSONArray CategoryList = jsonData.getJSONArray("MemberTagList");
						// A missing or empty MemberTagList array leaves the store empty and still
						// reports success.
						if (CategoryList != null && CategoryList.size() > 0) {
							for (int i = 0; i < CategoryList.size(); i++) {
								// Each element is turned back into JSON text and parsed into the
								// entity class. If one fails, the tags already written stay in the
								// store and the catch reports onFailure.
								MemberTagList memberTagList = JSON.parseObject(
										CategoryList.get(i).toString(), MemberTagList.class);
								dataAccessManager.createOrUpdate(memberTagList);
							}
						}
						callBack.onSuccess();
					}
				} catch (Exception e) {
					callBack.onFailure(0, "json error");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// This null check lets a failure without a body report its status with a null
					// result instead of throwing.
					if (responseBody != null) {

						failureResult = new String(responseBody, "UTF-8");
					}
					callBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					callBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}

}
