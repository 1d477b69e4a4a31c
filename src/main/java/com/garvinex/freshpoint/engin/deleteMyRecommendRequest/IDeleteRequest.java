package com.garvinex.freshpoint.engin.deleteMyRecommendRequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IDeleteRequest {
	/**
	 * Returns at once; the outcome arrives only through logoutCallBack.
	 */
	public void requst(Context context,RequestParams params,IDeleteReCallBack logoutCallBack);
}
