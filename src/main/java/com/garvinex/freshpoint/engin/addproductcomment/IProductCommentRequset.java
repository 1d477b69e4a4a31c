/*
 * Contract for posting a product comment with the given parameters; the result comes back through
 * IProductCommentCallBack.
 */
package com.garvinex.freshpoint.engin.addproductcomment;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IProductCommentRequset {
	public void request(Context context, RequestParams params,
			IProductCommentCallBack callBack);

}
