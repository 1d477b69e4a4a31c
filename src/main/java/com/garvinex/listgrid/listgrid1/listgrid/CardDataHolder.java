/*
 * Pairs one data item of type T with its CardPositionInfo so a method can return both; both are
 * fixed at construction, with no setters.
 */
package com.garvinex.listgrid.listgrid1.listgrid;

import com.garvinex.listgrid.CardPositionInfo;

/**
 * 当函数中需要返回多个数据时此方法比较有用
 */
public class CardDataHolder<T> {
	private T data;
	private CardPositionInfo cardPositionInfo;

	public CardDataHolder(T data, CardPositionInfo cardPositionInfo) {
		this.data = data;
		this.cardPositionInfo = cardPositionInfo;
	}

	public T getData() {
		return data;
	}

	public CardPositionInfo getCardInfo() {
		return cardPositionInfo;
	}
}
