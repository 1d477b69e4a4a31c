package com.garvinex.freshpoint.utils;

/**
 * Keys of the share platforms and the app's share link.
 */
public class SocialConstant {
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	public static final String WX_APPID = "YOUR_WX_APPID";
	public static final String WX_APPSECRET = "YOUR_WX_APPSECRET";
	public static final String APP_URL = "http://app.example/download.htm"; // 应用下载地址
}
