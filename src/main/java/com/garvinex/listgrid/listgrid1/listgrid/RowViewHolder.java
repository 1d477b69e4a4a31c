/*
 * Keeps one row's card view holders in insertion order, through the live list the getter returns.
 */
package com.garvinex.listgrid.listgrid1.listgrid;

import java.util.ArrayList;

/**
 * 此数据结构用来存储CVH的View，它是第三层，枚举器枚举出来的cvh会填入这里面，
 * 并且顺序与它返回的顺序是一致的
 */
public class RowViewHolder<CVH>{
	private ArrayList<CVH> cardViewHolders = new ArrayList<CVH>();

	public ArrayList<CVH> getCardViewHolders() {
		return cardViewHolders;
	}
	
}
