/*
 * Holds the member who made a recommendation: id, nickname and avatar, each filled through its
 * setter and kept as given.
 */
package com.garvinex.freshpoint.HDefinition;

/**
 * 推荐人
 */
public class HRecommendMemberInfo {
	private String id; //会员id
	private String name; //昵称
	private String picture; //头像

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
