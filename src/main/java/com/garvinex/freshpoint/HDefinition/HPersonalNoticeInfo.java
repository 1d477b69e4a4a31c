/*
 * Holds one personal message as a plain mutable bean: its id, type and read flag, send and read
 * times, the sending member's id, nickname, avatar and sign-up time, and the recommendation it
 * points to with that recommendation's pictures.
 */
package com.garvinex.freshpoint.HDefinition;

import com.garvinex.freshpoint.ui.HPictureInfo;
import java.util.List;

/**
 * 个人消息
 */
public class HPersonalNoticeInfo {
	private String id; //消息id
	/**
	 * An int code; which values exist is not set out in this class.
	 */
	private int msgType; //消息类型
	private int isReaded; //是否已读 (0/1)
	private String sendTime; //发送时间
	/**
	 * Kept as text; stays null when no read time was set.
	 */
	private String readTime; //阅读时间
	private String memberId; //发送人id
	private String memberName; //发送人昵称
	private String memberPic; //发送人头像
	private String memberRegistTime; //发送人注册时间
	private String productId; //推荐id
	private String productName; //推荐名称
	private String productDetail; //推荐描述
	/**
	 * Held as passed, not copied, and null until set.
	 */
	private List<HPictureInfo> picList; //推荐图片

	public void setId(String id) {
		this.id = id;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberPic(String memberPic) {
		this.memberPic = memberPic;
	}

	public void setMemberRegistTime(String memberRegistTime) {
		this.memberRegistTime = memberRegistTime;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
	}

	public void setPicList(List<HPictureInfo> picList) {
		this.picList = picList;
	}
}
