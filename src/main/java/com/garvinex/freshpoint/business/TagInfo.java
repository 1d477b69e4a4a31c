/*
 * Describes one topic, stored by ORMLite: only Id, marked as the primary key by id = true, and
 * Name are database columns. Picture, size, flags, counts, UMeng and the expert have no
 * @DatabaseField, so ORMLite neither saves nor restores them. getId and setId replace the Entity
 * versions so the key comes from this class's own Id field.
 */
package com.garvinex.freshpoint.business;

import com.j256.ormlite.field.DatabaseField;

/**
 * 主题信息
 */
public class TagInfo extends Entity {

	// todo 改之前最好先看看@DatabaseField的说明
	@DatabaseField(id = true)
	private String Id;
	/**
	 * 唯一的id
	 * 
	 */
	@Override
	public String getId() {
		return Id;
	}
	/**
	 * 唯一的id
	 * 
	 */
	@Override
	public void setId(String id) {
		Id = id;
	}

	/**
	 * Starts as an empty string so its getter never returns null unless null is set.
	 */
	private String UMeng = "";
	
	public String getUMeng() {
		return UMeng;
	}

	public void setUMeng(String uMeng) {
		UMeng = uMeng;
	}
	
	/**
	 * Not a column, so it is null after loading from the database until setExpert runs.
	 */
	private Expert expert = null;

	public Expert getExpert() {
		return expert;
	}

	public void setExpert(Expert expert) {
		this.expert = expert;
	}
	
	@DatabaseField
	private String Name;
	
	/**
	 * 主题名称
	 */
	public String getName() {
		return Name;
	}
	/**
	 * 主题名称
	 */
	public void setName(String name) {
		Name = name;
	}

	private String Picture;
	/**
	 * 主题封面
	 */
	public String getPicture() {
		return Picture;
	}
	/**
	 * 主题封面
	 */
	public void setPicture(String picture) {
		Picture = picture;
	}
	
	private int PictureWidth;
	/**
	 * 图片宽度
	 */
	public int getPictureWidth() {
		return PictureWidth;
	}
	/**
	 * 图片宽度
	 */
	public void setPictureWidth(int pictureWidth) {
		PictureWidth = pictureWidth;
	}
	private int PictureHeight;
	/**
	 * 图片高度
	 */
	public int getPictureHeight() {
		return PictureHeight;
	}
	/**
	 * 图片高度
	 */
	public void setPictureHeight(int pictureHeight) {
		PictureHeight = pictureHeight;
	}

	/**
	 * Kept as an int flag; a value never set reads as 0.
	 */
	private int IsBest;
	/**
	 * 是否精华
	 */
	public int getIsBest() {
		return IsBest;
	}
	/**
	 * 是否精华
	 */
	public void setIsBest(int isBest) {
		IsBest = isBest;
	}

	private String ReDatetime;
	/**
	 * 时间
	 */
	public String getReDatetime() {
		return ReDatetime;
	}
	/**
	 * 时间
	 */
	public void setReDatetime(String reDatetime) {
		ReDatetime = reDatetime;
	}

	private int FavoriteNum;
	/**
	 * 喜欢人数
	 */
	public int getFavoriteNum() {
		return FavoriteNum;
	}
	/**
	 * 喜欢人数
	 */
	public void setFavoriteNum(int favoriteNum) {
		FavoriteNum = favoriteNum;
	}

	/**
	 * Kept as an int, unlike the String version in SpecialProduct; a value never set reads as 0.
	 */
	private int IsMyFavorite;
	/**
	 * 是否喜欢
	 */
	public int getIsMyFavorite() {
		return IsMyFavorite;
	}
	/**
	 * 是否喜欢
	 */
	public void setIsMyFavorite(int isMyFavorite) {
		IsMyFavorite = isMyFavorite;
	}

	@Override
	public String toString() {
		// Leaves out Id, UMeng and expert; unset text fields print as 'null' inside the quotes.
		return "TagInfo{" +
				"Name='" + Name + '\'' +
				", Picture='" + Picture + '\'' +
				", PictureWidth=" + PictureWidth +
				", PictureHeight=" + PictureHeight +
				", IsBest=" + IsBest +
				", ReDatetime='" + ReDatetime + '\'' +
				", FavoriteNum=" + FavoriteNum +
				", IsMyFavorite=" + IsMyFavorite +
				'}';
	}
	
	
	
}
