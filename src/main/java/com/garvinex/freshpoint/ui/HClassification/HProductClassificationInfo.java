/*
 * Holds one product category as a serialisable tree node: its id, name, picture with size,
 * statistics event code, and a list of child categories of the same type. Width and height can be
 * set but have no getters here.
 */
package com.garvinex.freshpoint.ui.HClassification;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类 (大类带子类列表)
 */
public class HProductClassificationInfo implements Serializable {
	private int id; //分类id
	private String name; //名称
	private String pic; //图片
	private int width; //图片宽
	private int height; //图片高
	private String umengCode; //友盟统计事件
	/**
	 * Serialising a category also serialises this whole subtree.
	 */
	private List<HProductClassificationInfo> list; //子类

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getUmengCode() {
		return umengCode;
	}

	public void setUmengCode(String umengCode) {
		this.umengCode = umengCode;
	}

	public List<HProductClassificationInfo> getList() {
		return list;
	}

	public void setList(List<HProductClassificationInfo> list) {
		this.list = list;
	}
}
