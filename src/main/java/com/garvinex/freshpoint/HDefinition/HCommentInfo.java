/*
 * Holds one comment as a plain mutable bean: comment and commenter ids, the commenter's nickname
 * and avatar, the text and the time. The time is a String kept exactly as set, with no parsing.
 */
package com.garvinex.freshpoint.HDefinition;

/**
 * 评论
 */
public class HCommentInfo {
	private String commentId; //评论id
	private String memberId; //评论人id
	private String name; //评论人昵称
	private String picture; //评论人头像
	private String commentContent; //评论内容
	/**
	 * Stored as given text, so any ordering or formatting by time is left to whoever reads it.
	 */
	private String commentTime; //评论时间

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
}
