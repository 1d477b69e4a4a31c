/*
 * Holds one system message as a plain mutable bean: id, title, body, link, read state and send and
 * read times. Unlike the personal message, the read state here is a String, not an int 0/1 flag.
 */
package com.garvinex.freshpoint.HDefinition;

/**
 * 系统消息
 */
public class HSysNoticeInfo {
	private String id; //消息id
	private String mainTitle; //标题
	private String detailContent; //内容
	private String url; //链接
	private String isRead; //是否已读
	private String sendDateTime; //发送时间
	private String readDateTime; //阅读时间

	public void setId(String id) {
		this.id = id;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setSendDateTime(String sendDateTime) {
		this.sendDateTime = sendDateTime;
	}

	public void setReadDateTime(String readDateTime) {
		this.readDateTime = readDateTime;
	}
}
