/*
 * Data for a topic detail page. The class declares only private fields, with no constructor or
 * accessors, so its values can be set or read only by code that reaches the fields directly, such
 * as reflection.
 */
package com.garvinex.freshpoint.ui;

//话题详情界面信息
public class HTopicDetailPageInfo {
	private String commentNum;
	private String DetailContent;
	private String expertComment;
	private String tips;
	private String expertId;
	private String expertName;
	private String expertPic;
	private String heartNum;
	private String id;
	private String mainPic;
	private int    mainPicWidth;
	private int    mianPicHeight;
	private String mainTitle;
	private String shareNum;
	private String subTitle;
	private boolean isMyHeart;
	private boolean isNew;
	private boolean flash;
	private boolean hot;
}
