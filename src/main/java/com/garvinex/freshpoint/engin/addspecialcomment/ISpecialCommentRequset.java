/*
 * Contract for posting a special-product comment; the outcome is delivered later through
 * ISpecialCommentCallBack.
 */
package com.garvinex.freshpoint.engin.addspecialcomment;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface ISpecialCommentRequset {
	public void request(Context context, RequestParams params,
			ISpecialCommentCallBack callBack);

}
