/*
 * Carries one talent's profile. Every String field starts as "" so its getter returns empty text
 * until set. The three follow counts are Integer objects and stay null until set. toString builds
 * a single line from the string fields only.
 */
package com.garvinex.freshpoint.business;

/**
 * 达人信息
 */
public class TalentInfo extends Entity {

	private String AccessToken = "";
	/**
	 * 唯一ID
	 */
	public String getAccessToken() {
		return AccessToken;
	}
	/**
	 * 唯一ID
	 */
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}
	
	private String Picture = "";
	/**
	 * 图片
	 */
	public String getPicture() {
		return Picture;
	}
	/**
	 * 图片
	 */
	public void setPicture(String picture) {
		Picture = picture;
	}
	
	private String Name = "";
	/**
	 * 名称
	 */
	public String getName() {
		return Name;
	}
	/**
	 * 名称
	 */
	public void setName(String name) {
		Name = name;
	}

	private String Sex = "";
	/**
	 * 性别
	 */
	public String getSex() {
		return Sex;
	}
	/**
	 * 性别
	 */
	public void setSex(String sex) {
		Sex = sex;
	}
	
	private String AddDatetime = "";
	/**
	 * 时间
	 */
	public String getAddDatetime() {
		return AddDatetime;
	}
	/**
	 * 时间
	 */
	public void setAddDatetime(String addDatetime) {
		AddDatetime = addDatetime;
	}
	
	private String Score = "";
	/**
	 * 分数
	 */
	public String getScore() {
		return Score;
	}
	/**
	 * 分数
	 */
	public void setScore(String score) {
		Score = score;
	}
	
	private String DetailContent = "";
	/**
	 * 准则
	 */
	public String getDetailContent() {
		return DetailContent;
	}
	/**
	 * 准则
	 */
	public void setDetailContent(String detailContent) {
		DetailContent = detailContent;
	}
	
	private String Evaluate = "";
	/**
	 * 评语
	 */
	public String getEvaluate() {
		return Evaluate;
	}
	/**
	 * 评语
	 */
	public void setEvaluate(String evaluate) {
		Evaluate = evaluate;
	}
	
	/**
	 * Null until set; unboxing it into an int while still null throws NullPointerException.
	 */
	private Integer FollowState;
	public Integer getFollowState() {
		return FollowState;
	}
	public void setFollowState(Integer followState) {
		FollowState = followState;
	}
	
	/**
	 * Also null until set, so callers must check before doing arithmetic with it.
	 */
	private Integer FollowNum;
	
	public Integer getFollowNum() {
		return FollowNum;
	}
	public void setFollowNum(Integer followNum) {
		FollowNum = followNum;
	}
	
	private Integer FollowOtherNum;
	
	public Integer getFollowOtherNum() {
		return FollowOtherNum;
	}
	public void setFollowOtherNum(Integer followOtherNum) {
		FollowOtherNum = followOtherNum;
	}
	
	@Override
	public String toString() {
		// Includes AccessToken through DetailContent but not Evaluate or the follow fields; with
		// Name "A" and other fields empty it starts "TalentInfo{AccessToken='', Picture='',
		// Name='A'".
		return new StringBuffer().append("TalentInfo{AccessToken='")
				.append(AccessToken).append("', Picture='").append(Picture)
				.append("', Name='").append(Name).append("', Sex='").append(Sex)
				.append("', AddDatetime='").append(AddDatetime)
				.append("', Score='").append(Score).append("', DetailContent='")
				.append(DetailContent).append("'}").toString();
	}

}
