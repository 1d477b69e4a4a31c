package com.garvinex.freshpoint.utils;

/**
 * Keywords of a topic subtitle's head, each with its own background.
 */
public class SpecialHeadUtils {
	public static final String fuhu = "护肤";
	public static final String xinxian = "新鲜";
	public static final String jujia = "居家";
	public static final String yudong = "运动";
	public static final String chuanda = "穿搭";
}
