/*
 * Holds one favourited recommendation as a plain mutable bean: id, name, description, price,
 * address, store code, counters, two 0/1 flags, the recommending member and its pictures.
 * getPicture derives a cover address from the picture list, so it returns a value only once that
 * list is set and non-empty.
 */
package com.garvinex.freshpoint.HDefinition;

import com.garvinex.freshpoint.ui.HPictureInfo;
import java.util.List;

/**
 * 收藏的推荐
 */
public class HRecommendInfo {
	private String id; //推荐id
	private String productName; //名称
	private String detailContent; //描述
	private String price; //价格
	private String url; //商品地址
	private String taobaoCode; //淘宝商品编号
	private String commentNum; //评论数
	private String favoriteNum; //收藏数
	private String shareNum; //分享数
	private int isCertShop; //是否认证店铺 (0/1)
	private int isMyFavorite; //是否已收藏 (0/1)
	/**
	 * Uses HRecommendMemberInfo, not the HMemberInfo that HFreshMoreDetailInfo uses.
	 */
	private HRecommendMemberInfo member; //推荐人
	private List<HPictureInfo> picList; //图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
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

	public void setFavoriteNum(String favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	public void setIsCertShop(int isCertShop) {
		this.isCertShop = isCertShop;
	}

	public void setIsMyFavorite(int isMyFavorite) {
		this.isMyFavorite = isMyFavorite;
	}

	public void setMember(HRecommendMemberInfo member) {
		this.member = member;
	}

	public List<HPictureInfo> getPicList() {
		return picList;
	}

	public void setPicList(List<HPictureInfo> picList) {
		this.picList = picList;
	}

	/**
	 * 第一张图片的地址
	 */
	public String getPicture() {
		// Null and empty lists both give null instead of throwing; otherwise the first entry's pic
		// is returned, e.g. pictures [a, b] give a's address. The first entry must not be null.
		return picList == null || picList.isEmpty() ? null : picList.get(0).getPic();
	}
}
