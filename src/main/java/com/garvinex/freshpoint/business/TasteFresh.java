/*
 * Plain holder for a product offered for trial. It has the same product fields as SpecialProduct
 * plus TasteFreshMemo and TasteFreshUrl, and no methods beyond getters and setters. Every field is
 * null until its setter runs, so readers must allow for missing values.
 */
package com.garvinex.freshpoint.business;

import java.util.List;

/**
 * 尝鲜商品
 */
public class TasteFresh {

	/**
	 * Price, like the other fields, is text and is not checked or converted anywhere in this
	 * class.
	 */
	private String Id;
	private String Name;
	private String DetailContent;
	private String Price;
	private String ShowType;
	private String Source;
	private String Url;
	private String TaoBaoCode;
	private String ProductCode;
	private String TasteFreshMemo;
	private String TasteFreshUrl;

	/**
	 * Stored by reference; the setter keeps the caller's list, so changes made through either
	 * reference affect both.
	 */
	private List<SpecialItemPicture> specialItemPictureList;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTasteFreshUrl() {
		return TasteFreshUrl;
	}

	public void setTasteFreshUrl(String tasteFreshUrl) {
		TasteFreshUrl = tasteFreshUrl;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public List<SpecialItemPicture> getSpecialItemPictureList() {
		return specialItemPictureList;
	}

	/**
	 * Passing null here makes the getter return null rather than an empty list.
	 */
	public void setSpecialItemPictureList(
			List<SpecialItemPicture> specialItemPictureList) {
		this.specialItemPictureList = specialItemPictureList;
	}

	public String getDetailContent() {
		return DetailContent;
	}

	public void setDetailContent(String detailContent) {
		DetailContent = detailContent;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getShowType() {
		return ShowType;
	}

	public void setShowType(String showType) {
		ShowType = showType;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getTaoBaoCode() {
		return TaoBaoCode;
	}

	public void setTaoBaoCode(String taoBaoCode) {
		TaoBaoCode = taoBaoCode;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getTasteFreshMemo() {
		return TasteFreshMemo;
	}

	public void setTasteFreshMemo(String tasteFreshMemo) {
		TasteFreshMemo = tasteFreshMemo;
	}
}
