/*
 * Fetches special categories from the server and rewrites the local SpecialType cache with them,
 * then signals completion without passing data, so callers read the types back from the cache. The
 * cache is cleared first, seeded with an "all" entry, then filled from "SpecialTagList".
 */
package com.garvinex.freshpoint.engin.getspecialtype;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class GetSpecialTypeLogic implements IGetSpecialTypeRequest{

	@Override
	public void request(final Context context, RequestParams requestParams,final IGetSpecialTypeCallBack callBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETCATEGORY;

		EnginFactory.getHttpClient().post(url, requestParams, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				// This cast runs outside the try block, so the app's application class must be
				// RefreshApplication or the handler throws.
				RefreshApplication application = (RefreshApplication)context.getApplicationContext();
				DataAccessObject dataAccessManager = application.getDataAccessObject(SpecialType.class);
				
				try {
					String resultStr = new String(responseBody,"UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					// An "error" key in "datas" fails before the cache is touched, leaving the old
					// types in place.
					if (jsonData.containsKey("error")) {
						callBack.onFailure(0, "json error");
					} else {
						// Replace the cached types, starting with the "all" entry (id "0")
						dataAccessManager.clear();
						
						SpecialType specialType = new SpecialType();
						
						specialType.setId("0");
						
						specialType.setName(application.getResources().getString(R.string.activity_special_type_all));
						
						dataAccessManager.createOrUpdate(specialType);
						
						JSONArray CategoryList = jsonData.getJSONArray("SpecialTagList");
						
						// A missing or empty list leaves just the "all" row; with two items the
						// cache ends with three rows.
						if(CategoryList != null && CategoryList.size() > 0){
							for(int i = 0 ; i < CategoryList.size() ; i++){
								// Each element is re-serialized and bound to SpecialType; a
								// failure here reaches the catch after the cache has already been
								// cleared and partly refilled.
								SpecialType specialType1 = JSON.parseObject(CategoryList.get(i).toString(), SpecialType.class);
								dataAccessManager.createOrUpdate(specialType1);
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
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					// A null body is skipped so the status still reaches the caller, with a null
					// result.
					if(responseBody != null){
						failureResult = new String(responseBody,"UTF-8");
					}
					callBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					callBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}});
	}

}
