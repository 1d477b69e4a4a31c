/*
 * Contract for sending a delete-product-favorite request; DeleteProductFavoriteLogic implements it
 * and reports back through IDeleteProductFavoriteCallBack.
 */
package com.garvinex.freshpoint.engin.deleteproductfavorite.addproductfavorite;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IDeleteProductFavoriteRequest {
	void request(Context context, RequestParams requestParams, IDeleteProductFavoriteCallBack iDeleteProductFavoriteCallBack);
}
