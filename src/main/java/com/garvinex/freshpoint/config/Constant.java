/*
 * Holds app-wide mutable statics: screen and status-bar sizes that start at zero, share-image
 * sizing, a cache path, and length limits for signatures and nicknames.
 */
package com.garvinex.freshpoint.config;

public class Constant {

	// 定义全局变量
	// 屏幕宽度
	public static int displayWidth = 0;
	// 屏幕高度
	public static int displayHeight = 0;
	// 手机状态栏高度
	public static int statusBarHeight = 0;
	// 分享图片宽度
	public static int IMAGEWIDTH = 800;
	// 分享图片宽高比
	public static int ASPECTRATIO = 0;

	public static float scale = 0;
	// 缓存图片路径
	public static String CACHEPATH = "";
	
	// 签名字数限制
	public static int MAXSIGNNUM = 64;
	
	// 昵称字数限制
	public static int MAXNICKNAMENUM = 12;
}
