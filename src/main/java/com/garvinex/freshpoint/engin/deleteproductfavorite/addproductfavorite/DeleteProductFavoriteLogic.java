/*
 * Posts a delete-product-favorite request to the shared server URL and turns the reply into
 * exactly one callback call. The body's "datas" object decides the outcome: an "error" key means
 * failure, otherwise its "result" value is passed on.
 */
package com.garvinex.freshpoint.engin.deleteproductfavorite.addproductfavorite;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class DeleteProductFavoriteLogic implements IDeleteProductFavoriteRequest{
	@Override
	public void request(Context context, RequestParams params, final IDeleteProductFavoriteCallBack iDeleteProductFavoriteCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_DELETEPRODUCTFAVORITE;
		
		EnginFactory.getHttpClient().post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				try {
					String resultStr = new String(responseBody,"UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					// For example {"datas":{"result":1}} gives onSuccess(1), while
					// {"datas":{"error":"x"}} gives onFailure(0, "error"), dropping the server's
					// own text.
					if (jsonData.containsKey("error")) {
						iDeleteProductFavoriteCallBack.onFailure(0, "error");
					} else {
						iDeleteProductFavoriteCallBack.onSuccess(jsonData.get("result"));
					}
				} catch (Exception e) {
					iDeleteProductFavoriteCallBack.onFailure(0, "json error");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					failureResult = new String(responseBody,"UTF-8");
					iDeleteProductFavoriteCallBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					// If the body cannot be decoded, for instance when it is null, the real status
					// still goes out, with a null result.
					iDeleteProductFavoriteCallBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}});
	}
}
