/*
 * Maps a Configuration orientation value to one of the two per-row limits in a MaxCardsInfo; it
 * keeps no state, so each call reads the limits again.
 */
package com.garvinex.listgrid.activity;

import android.content.res.Configuration;

import com.garvinex.listgrid.MaxCardsInfo;

public class PositionCalculator {

	/**
	 * 根据屏幕方向取得每行的卡片数；横屏以外的方向都按竖屏算
	 */
	public static int getMaxCardsFor(int orientation, MaxCardsInfo maxCardsInfo) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return maxCardsInfo.getLandscapeMaxCards();
		}
		return maxCardsInfo.getPotraitMaxCards();
	}
}
