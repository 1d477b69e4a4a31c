/*
 * Describes one special-topic category as an ORMLite-mapped row: each DatabaseField becomes a
 * column, and Serializable lets instances be written with Java serialization.
 */
package com.garvinex.freshpoint.business;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 专题分类, stored locally (table SpecialType) from the server's SpecialTagList
 */
public class SpecialType implements Serializable {

	/**
	 * id = true makes Id the key, so two objects with the same Id refer to one row.
	 */
	@DatabaseField(id = true)
	private String Id; //分类编号
	@DatabaseField
	private String Name; //分类名称
	@DatabaseField
	private String UMeng = ""; //友盟统计事件

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getUMeng() {
		return UMeng;
	}

	public void setUMeng(String uMeng) {
		UMeng = uMeng;
	}
}
