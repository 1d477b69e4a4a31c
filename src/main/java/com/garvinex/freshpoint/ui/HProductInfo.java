/*
 * Holds one product's fields, all as plain strings set one at a time; price and counts stay text,
 * and nothing here checks or converts them.
 */
package com.garvinex.freshpoint.ui;

/**
 * 单品
 */
public class HProductInfo {
	private String id; //商品id
	private String name; //名称
	private String content; //描述
	private String picture; //图片
	/**
	 * Stored exactly as set, so any currency or decimal formatting is whatever the setter was
	 * given.
	 */
	private String price; //价格
	private String url; //商品地址
	/**
	 * Counts are text as well, so parse them before doing arithmetic.
	 */
	private String commentNum; //评论数
	private String favoriteNum; //收藏数

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getFavoriteNum() {
		return favoriteNum;
	}

	public void setFavoriteNum(String favoriteNum) {
		this.favoriteNum = favoriteNum;
	}
}
