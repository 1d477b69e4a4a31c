/*
 * Holds the per-row card limits for portrait and landscape, both fixed at construction;
 * PositionCalculator picks one of them by the current orientation.
 */
package com.garvinex.listgrid;

/**
 * 竖屏与横屏下每行最多显示的卡片数
 */
public class MaxCardsInfo {
	private int potraitMaxCards;
	private int landscapeMaxCards;

	public MaxCardsInfo(int potraitMaxCards, int landscapeMaxCards) {
		this.potraitMaxCards = potraitMaxCards;
		this.landscapeMaxCards = landscapeMaxCards;
	}

	public int getPotraitMaxCards() {
		return potraitMaxCards;
	}

	public int getLandscapeMaxCards() {
		return landscapeMaxCards;
	}
}
