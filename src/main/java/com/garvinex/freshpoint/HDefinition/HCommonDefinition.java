/*
 * Shared names for the title and address parameters handed to a web page screen.
 */
package com.garvinex.freshpoint.HDefinition;

/**
 * 通用定义类，记录通用定义的类型
 */

public class HCommonDefinition {
    //通用网页参数设置
    public static String COMMON_WEBVIEW_TITLE = "common_webview_title"; //网页题目
    public static String COMMON_WEBVIEW_URL = "common_webview_url"; //网页地址

}
