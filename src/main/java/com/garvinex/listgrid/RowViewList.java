/*
 * Per-row list of card views, exposed live through the getter for callers to append and later
 * read.
 */
package com.garvinex.listgrid;

import java.util.ArrayList;

/**
 * 此数据结构用来存储每一行的cvw，它是第三层，枚举器枚举出来的cvw会填入这里面，
 * 最后添加到layout里面去
 */
public class RowViewList<CVH> {
	private ArrayList<CVH> cardViewLists = new ArrayList<CVH>();

	public ArrayList<CVH> getCardViewLists() {
		return cardViewLists;
	}
}
