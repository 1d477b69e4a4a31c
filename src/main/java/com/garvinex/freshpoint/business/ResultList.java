/*
 * Holds one page of a list reply as a PageList: total count, page count, page size and the items,
 * which start as an empty ArrayList.
 */
package com.garvinex.freshpoint.business;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list reply with the paging values the server sent.
 */
public class ResultList<T> implements PageList<T> {
	private int count;
	private int pages;
	private int pageSize;
	private List<T> list = new ArrayList<T>();

	@Override
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public List<T> getPecialList() {
		// Returns the stored list object itself, so callers see and make changes in place.
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
