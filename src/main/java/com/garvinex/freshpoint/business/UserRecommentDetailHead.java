/*
 * Holds the header of a user's recommendation: text fields, a picture list, the posting Member and
 * share text. Every field is null until set. Because the class is Serializable, serializing it
 * also needs any non-null Member and UserRecommentPicture objects to be serializable, or Java
 * throws NotSerializableException.
 */
package com.garvinex.freshpoint.business;

import java.io.Serializable;
import java.util.List;

/**
 * 用户推单详情--头部
 */
public class UserRecommentDetailHead implements Serializable {

	private String Id;
	private String Name;
	private String DetailContent;
	/**
	 * Kept as text; this class never interprets it or links it to Price.
	 */
	private String IsEditorPrice;
	private String Price;
	private String ShowType;
	private String Source;
	private String Url;
	private String ShareUrl;
	/**
	 * Stored by reference from the setter, and printed by toString through the list's own
	 * toString.
	 */
	private List<UserRecommentPicture> PictureList;
	/**
	 * Serialized together with this object when it is not null.
	 */
	private Member member;
	private String ShareWord;
	
	public String getShareWord() {
		return ShareWord;
	}

	public void setShareWord(String shareWord) {
		ShareWord = shareWord;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public List<UserRecommentPicture> getPictureList() {
		return PictureList;
	}

	public void setPictureList(List<UserRecommentPicture> pictureList) {
		PictureList = pictureList;
	}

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

	public String getIsEditorPrice() {
		return IsEditorPrice;
	}

	public void setIsEditorPrice(String isEditorPrice) {
		IsEditorPrice = isEditorPrice;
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

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	@Override
	public String toString() {
		// Leaves out member and ShareWord; unset fields show as null, for example Id='null'.
		return "UserRecommentDetailHead{" +
				"Id='" + Id + '\'' +
				", Name='" + Name + '\'' +
				", DetailContent='" + DetailContent + '\'' +
				", PictureList=" + PictureList +
				", IsEditorPrice='" + IsEditorPrice + '\'' +
				", Price='" + Price + '\'' +
				", ShowType='" + ShowType + '\'' +
				", Source='" + Source + '\'' +
				", Url='" + Url + '\'' +
				", ShareUrl='" + ShareUrl + '\'' +
				'}';
	}
}
