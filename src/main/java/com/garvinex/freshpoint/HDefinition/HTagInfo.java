/*
 * Holds one author tag: its id, its display name and the code of the analytics event tied to it.
 */
package com.garvinex.freshpoint.HDefinition;

/**
 * 作者标签
 */
public class HTagInfo {
	private String id; //标签id
	private String name; //标签名称
	private String umengCode; //友盟统计事件

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUmengCode(String umengCode) {
		this.umengCode = umengCode;
	}
}
