/*
 * Posts params to the endpoint that removes a product favorite and reports through
 * IDeleteReproductFavoriteCallBack. A datas object without an error key passes its result value to
 * onSuccess. A server error, an unparsable body or an HTTP failure goes to onFailure.
 */
package com.garvinex.freshpoint.engin.deleteReProductFavorite;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class DeleteReproductFavoriteLogic implements IDeleteReproductFavoriteRequest {

	@Override
	public void request(final Context context, RequestParams params,
			final IDeleteReproductFavoriteCallBack callBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_DELETEREPRODUCTFAVORITE;
		EnginFactory.getHttpClient().post(url, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String resultStr = new String(responseBody, "UTF-8");
					JSONObject jsonData = JSONObject.parseObject(resultStr).getJSONObject("datas");
					if(jsonData.containsKey("error")){
						// Status 0 with the fixed text "error" marks a server rejection; the
						// server's own error text is dropped.
						callBack.onFailure(0,"error");
					}else{
						// The result value is passed as whatever JSON type it holds, or null when
						// the key is absent.
						callBack.onSuccess(jsonData.get("result"));
					}
				} catch (Exception e) {
					callBack.onFailure(0,"json error");
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					failureResult = new String(responseBody, "UTF-8");
					callBack.onFailure(statusCode,failureResult);
				} catch (Exception e) {
					callBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}
}
