/*
 * Holds one product of a topic detail as a plain mutable bean whose fields use capitalised names:
 * id, name, description, price, display type, source, addresses, codes, favourite and share
 * counters, the favourite state and a list of BiggerChoiceItem pictures. Every value, counters and
 * favourite state included, is a String kept exactly as set, so callers parse it where a number or
 * flag is needed.
 */
package com.garvinex.freshpoint.business;

import java.util.List;

/**
 * 大家选 (专题详情)
 */
public class BiggerChoice {
	/**
	 * Field names start with a capital letter, so each setter assigns without this, since its
	 * parameter name differs in case.
	 */
	private String Id; //商品编号
	private String Name; //名称
	private String DetailContent; //描述
	private String Price; //价格
	private String ShowType; //展示类型
	private String Source; //来源
	private String Url; //商品地址
	private String TaoBaoCode; //淘宝商品编号
	private String ProductCode; //商品编号
	private String FavoriteNum; //收藏数
	private String ShareNum; //分享数
	private String ShareUrl; //分享地址
	/**
	 * A String, unlike the int 0/1 flags of the H beans, so it is compared as text, not as a
	 * number.
	 */
	private String IsMyFavorite; //是否已收藏
	/**
	 * Null until set and held as passed, not copied.
	 */
	private List<BiggerChoiceItem> BiggerChoiceItemList; //图片列表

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

	public void setTaoBaoCode(String taoBaoCode) {
		TaoBaoCode = taoBaoCode;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getFavoriteNum() {
		return FavoriteNum;
	}

	public void setFavoriteNum(String favoriteNum) {
		FavoriteNum = favoriteNum;
	}

	public String getShareNum() {
		return ShareNum;
	}

	public void setShareNum(String shareNum) {
		ShareNum = shareNum;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getIsMyFavorite() {
		return IsMyFavorite;
	}

	public void setIsMyFavorite(String isMyFavorite) {
		IsMyFavorite = isMyFavorite;
	}

	public List<BiggerChoiceItem> getBiggerChoiceItemList() {
		return BiggerChoiceItemList;
	}

	public void setBiggerChoiceItemList(List<BiggerChoiceItem> biggerChoiceItemList) {
		BiggerChoiceItemList = biggerChoiceItemList;
	}
}
