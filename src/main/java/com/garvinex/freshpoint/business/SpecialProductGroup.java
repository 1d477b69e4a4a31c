/*
 * Holds one named group of special-topic products, with a name, a description and the product
 * list, all set and read back through plain accessors with no checks.
 */
package com.garvinex.freshpoint.business;

import java.util.List;

/**
 * 专题商品组
 */
public class SpecialProductGroup {
	private String Name; //组名称
	private String DetailContent; //组描述
	/**
	 * Stays null until set; the getter returns this same list object, not a copy.
	 */
	private List<SpecialProduct> SpecialProductList; //组内商品

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDetailContent() {
		return DetailContent;
	}

	public void setDetailContent(String detailContent) {
		DetailContent = detailContent;
	}

	public List<SpecialProduct> getSpecialProductList() {
		return SpecialProductList;
	}

	public void setSpecialProductList(List<SpecialProduct> specialProductList) {
		SpecialProductList = specialProductList;
	}
}
