/*
 * Pairs a card's root view with the view holder for its children, both fixed at construction; the
 * caller chooses the holder type.
 */
package com.garvinex.listgrid;

import android.view.View;

/**
 * 一个Card的根View与它的ViewHolder
 */
public class GridItem<CVH> {
	private View cardViewBg;
	private CVH cardViewHolder;

	public GridItem(View cardViewBg, CVH cardViewHolder) {
		this.cardViewBg = cardViewBg;
		this.cardViewHolder = cardViewHolder;
	}

	public View getCardViewBg() {
		return cardViewBg;
	}

	public CVH getCardViewHolder() {
		return cardViewHolder;
	}
}
