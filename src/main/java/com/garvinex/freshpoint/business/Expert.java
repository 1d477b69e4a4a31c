/*
 * Holds an expert's profile as a Serializable bean with capitalised field names: identity, avatar
 * and its size, introduction, sex, title, contact, counters, two state flags, a start time and a
 * list of product tags. Every scalar is a String, picture size and counts included, so numbers and
 * flags stay text until a caller parses them.
 */
package com.garvinex.freshpoint.business;

import com.garvinex.freshpoint.ui.HClassification.HProductClassificationInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 达人 (专题作者)
 */
public class Expert implements Serializable {
	private String Id; //达人编号
	private String Name; //名称
	private String Picture; //头像
	/**
	 * Width and height are Strings here, unlike the int sizes in HAuthorInfo.
	 */
	private String PictureWidth; //头像宽
	private String PictureHeight; //头像高
	private String DetailContent; //介绍
	private String Sex; //性别
	private String Rank; //头衔
	private String WeChat; //微信
	/**
	 * A flag kept as a String, so it is compared as text.
	 */
	private String IsShowProduct; //是否展示商品
	private String FollowNum; //粉丝数
	private String SpecialNum; //专题数
	private String ProductNum; //商品数
	private String IsMyFollow; //是否已关注
	private String StartDatetime; //开始时间
	/**
	 * HProductClassificationInfo must itself be Serializable for an Expert with a non-empty tag
	 * list to serialize.
	 */
	private List<HProductClassificationInfo> ListProductTag; //商品标签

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

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public void setPictureWidth(String pictureWidth) {
		PictureWidth = pictureWidth;
	}

	public void setPictureHeight(String pictureHeight) {
		PictureHeight = pictureHeight;
	}

	public void setDetailContent(String detailContent) {
		DetailContent = detailContent;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getRank() {
		return Rank;
	}

	public void setRank(String rank) {
		Rank = rank;
	}

	public void setWeChat(String weChat) {
		WeChat = weChat;
	}

	public void setIsShowProduct(String isShowProduct) {
		IsShowProduct = isShowProduct;
	}

	public void setFollowNum(String followNum) {
		FollowNum = followNum;
	}

	public void setSpecialNum(String specialNum) {
		SpecialNum = specialNum;
	}

	public void setProductNum(String productNum) {
		ProductNum = productNum;
	}

	public void setIsMyFollow(String isMyFollow) {
		IsMyFollow = isMyFollow;
	}

	public void setStartDatetime(String startDatetime) {
		StartDatetime = startDatetime;
	}

	public List<HProductClassificationInfo> getListProductTag() {
		return ListProductTag;
	}

	public void setListProductTag(List<HProductClassificationInfo> listProductTag) {
		ListProductTag = listProductTag;
	}
}
