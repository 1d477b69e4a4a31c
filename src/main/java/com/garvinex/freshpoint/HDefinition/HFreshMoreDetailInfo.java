/*
 * Holds the detail of one recommendation as a plain mutable bean: text, price and addresses,
 * codes, counters, three 0/1 flags, the recommending member as an HMemberInfo and a list of
 * HPictureInfo pictures. Price and the counters are Strings, so they are kept as set and any
 * arithmetic on them needs a parse first. The member and the picture list are held by reference
 * and stay null until set.
 */
package com.garvinex.freshpoint.HDefinition;

import com.garvinex.freshpoint.ui.HPictureInfo;
import java.util.List;

/**
 * 推荐详情
 */
public class HFreshMoreDetailInfo {
	private String id; //推荐id
	private String name; //名称
	private String detailContent; //描述
	/**
	 * A String, not a number; it is stored and returned as given, with no parsing or rounding
	 * here.
	 */
	private String price; //价格
	private String url; //商品地址
	private String showType; //展示类型
	private String source; //来源
	private String taobaoCode; //淘宝商品编号
	private String productCode; //商品编号
	private String commentNum; //评论数
	private String favoriteNum; //收藏数
	private String shareNum; //分享数
	private String shareUrl; //分享地址
	/**
	 * These int flags are 0 when their setter never ran, which the 0/1 convention reads as no.
	 */
	private int isCertShop; //是否认证店铺 (0/1)
	private int isMyFavorite; //是否已收藏 (0/1)
	private int isRecommended; //是否推荐 (0/1)
	private HMemberInfo memberInfo; //推荐人
	/**
	 * Null until setPicList runs; a caller taking the first picture must check for null and for an
	 * empty list.
	 */
	private List<HPictureInfo> picList; //图片

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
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

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTaobaoCode(String taobaoCode) {
		this.taobaoCode = taobaoCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getCommentNum() {
		return commentNum;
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

	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setIsCertShop(int isCertShop) {
		this.isCertShop = isCertShop;
	}

	public void setIsMyFavorite(int isMyFavorite) {
		this.isMyFavorite = isMyFavorite;
	}

	public int getIsRecommended() {
		return isRecommended;
	}

	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}

	public HMemberInfo getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(HMemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}

	public List<HPictureInfo> getPicList() {
		return picList;
	}

	public void setPicList(List<HPictureInfo> picList) {
		this.picList = picList;
	}
}
