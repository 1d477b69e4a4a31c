/*
 * Holds one row's PositionInfo slots in a live, never-null list that callers fill through the
 * getter.
 */
package com.garvinex.listgrid;

import java.util.ArrayList;

/**
 * @level 3
 */
public final class RowPosition {
	private ArrayList<PositionInfo> positionInfos = new ArrayList<PositionInfo>();

	public ArrayList<PositionInfo> getPositionInfos() {
		return positionInfos;
	}

}
