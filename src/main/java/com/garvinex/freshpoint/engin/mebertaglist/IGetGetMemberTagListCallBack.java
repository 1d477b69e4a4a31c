package com.garvinex.freshpoint.engin.mebertaglist;

/**
 * GetMemberTagListLogic reports a stored list or a failure through this interface. Status 0 means
 * an unusable reply.
 */
public interface IGetGetMemberTagListCallBack {

	public void onSuccess(Object... objects);

	public void onFailure(int statusCode, String result);

}
