/*
 * Pairs a card's View with its view holder so both travel together; the constructor sets both once
 * and the getters return them unchanged.
 */
package com.garvinex.listgrid;

import android.view.View;

//将cardView和对应的cardViewHolder绑定
public class SpecialCvw<CVH extends Object> {
    private View cardView;
    private CVH cardViewHolder;

    public SpecialCvw(View view, CVH gridViewHolder) {
        this.cardView = view;
        this.cardViewHolder = gridViewHolder;
    }

    public View getCardView() {
        return cardView;
    }

    public CVH getCardViewHolder() {
        return cardViewHolder;
    }
}
