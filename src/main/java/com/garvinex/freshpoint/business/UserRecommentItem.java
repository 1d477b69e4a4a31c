/*
 * Carries one user recommendation as a plain data object on top of Entity: product text, price,
 * links, counters, the recommending member, its first picture and its system labels. Each field is
 * only stored and returned by accessors, with no parsing or validation, so callers get back
 * exactly what was set.
 */
package com.garvinex.freshpoint.business;

import java.util.ArrayList;

/**
 * 用户推荐 (ReProduct) list item
 */
public class UserRecommentItem extends Entity {
	private String Name; //推荐名称
	private String ShareWord; //原创文案
	private String ShareUrl; //分享URL
	private String DetailContent; //描述
	/**
	 * Price is kept as text, so formatting or comparing prices is up to the caller.
	 */
	private String Price; //价格
	private String IsEditorPrice; //是否编辑价格
	private String Url; //商品地址
	private Long TaoBaoCode; //淘宝商品编号
	/**
	 * The three counters are strings; parse them before doing arithmetic, and expect null while
	 * unset.
	 */
	private String CommentNum; //评论数
	private String FavoriteNum; //收藏数
	private String ShareNum; //分享数
	private String IsShopCERT; //是否认证店铺
	private String IsMyFavorite; //是否已收藏
	/**
	 * The field shares its name with its type; where an expression is expected, the simple name
	 * Member means this field, so a static member of the type needs its full name here.
	 */
	private Member Member; //推荐人
	/**
	 * Type and field share a name here too, with the same naming rule as Member.
	 */
	private UserRecommentPicture UserRecommentPicture; //第一张图片
	/**
	 * Declared as ArrayList rather than List, so the setter only accepts an ArrayList.
	 */
	private ArrayList<SystemLableInfo> SystemLableInfoList; //系统标签

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getShareWord() {
		return ShareWord;
	}

	public void setShareWord(String shareWord) {
		ShareWord = shareWord;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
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

	public String getIsEditorPrice() {
		return IsEditorPrice;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public void setTaoBaoCode(Long taoBaoCode) {
		TaoBaoCode = taoBaoCode;
	}

	public String getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(String commentNum) {
		CommentNum = commentNum;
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

	public void setIsShopCERT(String isShopCERT) {
		IsShopCERT = isShopCERT;
	}

	public String getIsMyFavorite() {
		return IsMyFavorite;
	}

	public void setIsMyFavorite(String isMyFavorite) {
		IsMyFavorite = isMyFavorite;
	}

	public Member getMember() {
		return Member;
	}

	public void setMember(Member member) {
		Member = member;
	}

	public UserRecommentPicture getUserRecommentPicture() {
		return UserRecommentPicture;
	}

	public void setUserRecommentPicture(UserRecommentPicture userRecommentPicture) {
		UserRecommentPicture = userRecommentPicture;
	}

	public ArrayList<SystemLableInfo> getSystemLableInfoList() {
		return SystemLableInfoList;
	}

	public void setSystemLableInfoList(ArrayList<SystemLableInfo> systemLableInfoList) {
		SystemLableInfoList = systemLableInfoList;
	}
}
