/*
 * Fixed per-row card limits for the grid, by screen orientation, bundled into two MaxCardsInfo
 * presets.
 */
package com.garvinex.listgrid;

public class ListConfig {
	/**
	 * 竖屏下每行最多显示几个卡片
	 */
	public static final int MAX_ITEM_IN_ROW_POTRAIT = 2;
	/**
	 * 横屏下每行最多显示几个卡片
	 */
	public static final int MAX_ITEM_IN_ROW_LANDSCAPE = 3;
	/**
	 * 横屏下每行最多显示几个卡片
	 */
	public static final int MAX_ITEM_IN_ROW_LANDSCAPE_TAGINFO = 4;
	/**
	 * 竖屏下每行最多显示几个卡片
	 */
	public static final int MAX_ITEM_IN_ROW_POTRAIT_TAGINFO = 3;
	/**
	 * Ordinary cards fit 2 per row in portrait and 3 in landscape; arguments go portrait first.
	 */
	public static final MaxCardsInfo MAX_CARDS_INFO = new MaxCardsInfo(MAX_ITEM_IN_ROW_POTRAIT, MAX_ITEM_IN_ROW_LANDSCAPE);
	/**
	 * Tag-info cards fit one more per row: 3 in portrait, 4 in landscape.
	 */
	public static final MaxCardsInfo MAX_CARDS_INFO_TAGINFO = new MaxCardsInfo(MAX_ITEM_IN_ROW_POTRAIT_TAGINFO, MAX_ITEM_IN_ROW_LANDSCAPE_TAGINFO);
}
