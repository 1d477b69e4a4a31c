/*
 * Groups the id, url, price, desc and taobaoCode strings of one picture entry.
 */
package com.garvinex.freshpoint.ui;

public class HTopicDetailPagePicList {
	
	private String id;
	private String url;
	private String price;
	private String desc;
	private String taobaoCode;
}
