package com.garvinex.listgrid;

/**
 * 一个Card的数据及其在网格中的位置
 */
public class CardDataHolder<T> {
	/**
	 * Total count of the last product search result (written by ProductItmFragment).
	 */
	public static int ListLength;

	private T data;
	private PositionInfo positionInfo;

	public CardDataHolder(T data, PositionInfo positionInfo) {
		this.data = data;
		this.positionInfo = positionInfo;
	}

	public T getData() {
		return data;
	}
}
