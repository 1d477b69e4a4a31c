package com.garvinex.freshpoint.utils;

/**
 * Build switches for the third-party platforms.
 */
public class PlatformSwitchUtils {
	private static final boolean BAIDU_PLATFORM = true; // 百度统计与自动升级

	public static boolean GetBaiduPlatformState() {
		return BAIDU_PLATFORM;
	}
}
