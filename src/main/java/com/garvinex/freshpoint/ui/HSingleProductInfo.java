/*
 * Data holder for a page of product results: the total count, rows per page, page count and the
 * list of HProductInfo entries, each with a plain getter and setter. The list is stored and
 * returned as the same reference.
 */
package com.garvinex.freshpoint.ui;

import java.util.List;

//商品信息类
public class HSingleProductInfo {
	private int count;
	private int pageRow;
	private int pageCount;
	private List<HProductInfo> list;
	public void setCount(int count){
		this.count = count;
	}
	public int getCount(){
		return this.count;
	}
	public void setPageRow(int pageRow){
		this.pageRow = pageRow;
	}
	public int getPageRow(){
		return this.pageRow;
	}
	public void setPageCount(int pageCount){
		this.pageCount = pageCount;
	}
	public int getPageCount(){
		return this.pageCount;
	}
	public void setProductInfoList(List<HProductInfo> list){
		this.list = list;
	}
	public List<HProductInfo> getProductInfoList(){
		return this.list;
	}
}
