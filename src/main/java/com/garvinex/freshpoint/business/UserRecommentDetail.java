/*
 * Pairs a recommendation's head with its list of system labels. Both fields start null, and the
 * setters keep the caller's references.
 */
package com.garvinex.freshpoint.business;

import java.util.List;

/**
 * 用户推单详情
 */
public class UserRecommentDetail extends Entity {

	private UserRecommentDetailHead userRecommentDetailHead = null;
	
	/**
	 * Holds SystemLableInfo items, whose isSelect flags can mark chosen labels; null until set.
	 */
	private List<SystemLableInfo> systemLableInfoList = null;
	
	public UserRecommentDetailHead getUserRecommentDetailHead() {
		return userRecommentDetailHead;
	}

	public void setUserRecommentDetailHead(
			UserRecommentDetailHead userRecommentDetailHead) {
		this.userRecommentDetailHead = userRecommentDetailHead;
	}

	public List<SystemLableInfo> getSystemLableInfoList() {
		return systemLableInfoList;
	}
	
	public void setSystemLableInfoList(List<SystemLableInfo> systemLableInfoList) {
		this.systemLableInfoList = systemLableInfoList;
	}
}
