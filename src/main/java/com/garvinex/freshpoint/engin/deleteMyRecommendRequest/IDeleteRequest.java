package com.garvinex.freshpoint.engin.deleteMyRecommendRequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IDeleteRequest {
	/**
	 * Returns at once; the outcome arrives only through callBack.
	 */
	public void requst(Context context,RequestParams params,IDeleteReCallBack callBack);
}
