/*
 * Holds one grid row's CardPositionInfo entries in a list created with the object; callers add to
 * the list the getter returns.
 */
package com.garvinex.listgrid.listgrid1.listgrid;

import java.util.ArrayList;

import com.garvinex.listgrid.CardPositionInfo;

/**
 * 第二层数据结构，代表网格中每一行的位置信息
 * @level 2
 */
public final class RowDataHolder {
	
	private ArrayList<CardPositionInfo> cardPositionInfos = new ArrayList<CardPositionInfo>();
	
	public ArrayList<CardPositionInfo> getCardPositionInfos() {
		return cardPositionInfos;
	}
}
