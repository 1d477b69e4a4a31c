/*
 * Receives the outcome of a follow-member request.
 */
package com.garvinex.freshpoint.engin.addFollowMember;

//响应回调消息
public interface AddFlowMemberCallBack {
	public void onSuccess(Object...obj);
	public void onFailure(int statusCode, String errorResponse);
}
