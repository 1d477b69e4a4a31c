/*
 * Contract for fetching the member tag list and reporting the outcome through
 * IGetGetMemberTagListCallBack.
 */
package com.garvinex.freshpoint.engin.mebertaglist;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IGetMemberListRequest {

	public void request(Context context, RequestParams requestParams,
			IGetGetMemberTagListCallBack getMemberTagListCallBack);

}
