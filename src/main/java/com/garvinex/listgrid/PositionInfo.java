/*
 * Immutable value for one grid slot: whether it shows real data or is padding, and, for data, its
 * 0-based index in the whole list.
 */
package com.garvinex.listgrid;

/**
 * 每个Card在网格上的位置，当使用者选择自己摆放View时需要使用此项，此项是最顶层数据结构，可以从此项向下一层一层拿到每个需要摆放的Card位置，再根据位置按照从左到右从上到下的顺序一行一行摆放即可
 */
public final class PositionInfo {
	/**
	 * 此位置对应的card是实际数据对应的
	 */
	public static final int TYPE_CONTENT = 1;

	/**
	 * 此位置对应的card是空card，不是实际数据对应的
	 */
	public static final int TYPE_EMPTY = 1 << 1;

	/**
	 * 此位置类型，是内容项还是空项
	 */
	private int type = TYPE_EMPTY;

	/**
	 * 如果是内容项，代表内容项是第几个数据，此中的值从0开始
	 */
	private int totalPositionValue = -1;

	/**
	 * Both field defaults are replaced here; a padding slot keeps the -1 index only if the caller
	 * passes -1.
	 */
	public PositionInfo(int type, int totalPositionValue) {
		this.type = type;
		this.totalPositionValue = totalPositionValue;
	}

	public int getType() {
		return type;
	}

	public int getTotalPositionValue() {
		return totalPositionValue;
	}

	/**
	 * 当前card位置是否需要放一个空card
	 */
	public boolean isEmptyCard() {
		// Exact equality, not a bit test: type 1 (TYPE_CONTENT) gives false, type 2 (TYPE_EMPTY)
		// gives true, and type 3 would give false.
		return type == TYPE_EMPTY;
	}
}
