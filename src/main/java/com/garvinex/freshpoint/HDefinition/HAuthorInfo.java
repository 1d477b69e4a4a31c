/*
 * Carries an author's profile as a plain mutable bean: identity, avatar with its pixel size,
 * brief, title, contact handle, fan, topic and product counters, two 0/1 flags and a list of
 * HTagInfo tags. Counters and sizes are ints, so an unset one reads as 0 rather than null, while
 * every String field stays null until its setter runs.
 */
package com.garvinex.freshpoint.HDefinition;

import java.util.List;

/**
 * 作者信息
 */
public class HAuthorInfo {
	private String id; //作者id
	private String name; //名字
	/**
	 * An int code; this class does not fix which values it takes.
	 */
	private int gender; //性别
	private String pic; //头像
	private int picWidth; //头像宽
	private int picHeight; //头像高
	private String brief; //简介
	private String rank; //头衔
	private String weixin; //微信
	private int attentionNum; //粉丝数
	private int topicNum; //专题数
	private int productNum; //商品数
	/**
	 * Both flags are read as 0/1, and a flag whose setter never ran is 0.
	 */
	private int ifAttentioned; //是否已关注 (0/1)
	private int showProduct; //是否展示商品 (0/1)
	/**
	 * Null until setTagList runs; getTagList returns the same list object, so changes made through
	 * it show here.
	 */
	private List<HTagInfo> tagList; //标签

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

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}

	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public int getAttentionNum() {
		return attentionNum;
	}

	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}

	public int getTopicNum() {
		return topicNum;
	}

	public void setTopicNum(int topicNum) {
		this.topicNum = topicNum;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public int getIfAttentioned() {
		return ifAttentioned;
	}

	public void setIfAttentioned(int ifAttentioned) {
		this.ifAttentioned = ifAttentioned;
	}

	public int getShowProduct() {
		return showProduct;
	}

	public void setShowProduct(int showProduct) {
		this.showProduct = showProduct;
	}

	public List<HTagInfo> getTagList() {
		return tagList;
	}

	public void setTagList(List<HTagInfo> tagList) {
		this.tagList = tagList;
	}
}
