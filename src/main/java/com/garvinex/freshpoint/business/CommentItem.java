/*
 * Holds one comment with capitalised field names; the id inherited from Entity carries the
 * commenter's member id, while CommentId holds the comment's own id. Entity makes it Serializable.
 */
package com.garvinex.freshpoint.business;

/**
 * 评论 (Id is the commenter's member id)
 */
public class CommentItem extends Entity {
	private String CommentId; //评论编号
	private String Name; //评论人昵称
	private String Picture; //评论人头像
	private String DetailContent; //评论内容
	/**
	 * Kept as text exactly as set; no date parsing happens here.
	 */
	private String AddDatetime; //评论时间

	public void setCommentId(String commentId) {
		CommentId = commentId;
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

	public String getDetailContent() {
		return DetailContent;
	}

	public void setDetailContent(String detailContent) {
		DetailContent = detailContent;
	}

	public String getAddDatetime() {
		return AddDatetime;
	}

	public void setAddDatetime(String addDatetime) {
		AddDatetime = addDatetime;
	}
}
