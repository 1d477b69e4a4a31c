package com.garvinex.freshpoint.engin.addproductfavorite;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * Contract for adding a product favourite; the count and score arrive later through
 * IAddProductFavoriteCallBack.
 */
public interface IAddProductFavoriteRequest {
	public void request(final Context context, RequestParams params, IAddProductFavoriteCallBack callBack);
}
