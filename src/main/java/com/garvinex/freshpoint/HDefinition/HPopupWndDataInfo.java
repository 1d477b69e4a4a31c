/*
 * Describes one popup, such as an advertisement, as a plain mutable bean: type, title, picture and
 * its size, link, the topic or product it leads to, a time window, the regions it may show in and
 * the app version it is tied to. Start and end times are Strings kept as set, so comparing them
 * with the clock needs parsing elsewhere.
 */
package com.garvinex.freshpoint.HDefinition;

import java.util.List;

/**
 * 弹窗 (广告) 数据
 */
public class HPopupWndDataInfo {
	private String id; //弹窗id
	private int wndType; //弹窗类型, 1 广告窗
	private String mainTitle; //标题
	private String pic; //图片
	private int picWidth; //图片宽
	/**
	 * With picWidth this gives the picture's proportions; an unset height is 0, the same value the
	 * note gives for no picture.
	 */
	private int picHeight; //图片高, 0 不显示
	private String url; //链接
	/**
	 * These ids are ints, unlike the String id of the popup itself, so an unset one reads as 0.
	 */
	private int topicId; //专题id
	private int productId; //商品id
	private String startDateTime; //开始时间
	private String endDateTime; //结束时间
	private List<HAreaInfo> areaList; //显示地区, 空则不限
	private String versionCode; //广告版本 (AppVersion.Android)

	public void setId(String id) {
		this.id = id;
	}

	public int getWndType() {
		return wndType;
	}

	public void setWndType(int wndType) {
		this.wndType = wndType;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}

	public int getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	public List<HAreaInfo> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<HAreaInfo> areaList) {
		this.areaList = areaList;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
