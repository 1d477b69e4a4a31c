/*
 * Pairs a card's root View with its view holder of type CVH, both set once in the constructor and
 * read through getters.
 */
package com.garvinex.listgrid.listgrid1.listgrid;

import android.view.View;

/**
 * 存储单个Card的View及其对应的ViewHolder
 */
public class SpecialCvw<CVH> {
	private View cardView;
	private CVH cardViewHolder;

	public SpecialCvw(View cardView, CVH cardViewHolder) {
		this.cardView = cardView;
		this.cardViewHolder = cardViewHolder;
	}

	public View getCardView() {
		return cardView;
	}

	public CVH getCardViewHolder() {
		return cardViewHolder;
	}
}
