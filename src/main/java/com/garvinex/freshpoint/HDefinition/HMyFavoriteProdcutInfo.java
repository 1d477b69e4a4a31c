/*
 * Holds one favourited product as a plain mutable bean: id, name, description, price, address,
 * store code, comment and like counts, and its pictures. Counts and price are Strings kept as set,
 * not parsed.
 */
package com.garvinex.freshpoint.HDefinition;

import com.garvinex.freshpoint.ui.HPictureInfo;
import java.util.List;

/**
 * 收藏的商品
 */
public class HMyFavoriteProdcutInfo {
	private String id; //商品id
	private String name; //名称
	private String content; //描述
	private String price; //价格
	private String url; //商品地址
	private String taobaoCode; //淘宝商品编号
	private String commentNum; //评论数
	private String heartNum; //喜欢数
	/**
	 * Null until setPicList is called; the list passed in is kept, not copied, so later changes to
	 * it show through getPicList.
	 */
	private List<HPictureInfo> picList; //图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTaobaoCode(String taobaoCode) {
		this.taobaoCode = taobaoCode;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getHeartNum() {
		return heartNum;
	}

	public void setHeartNum(String heartNum) {
		this.heartNum = heartNum;
	}

	public List<HPictureInfo> getPicList() {
		return picList;
	}

	public void setPicList(List<HPictureInfo> picList) {
		this.picList = picList;
	}
}
