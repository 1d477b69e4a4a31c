/*
 * Sends a follow-member request and reports the outcome to the given callback.
 */
package com.garvinex.freshpoint.engin.addFollowMember;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface AddFlowMemberRequset {
	public void request(Context context,RequestParams params,AddFlowMemberCallBack callBack);
}
