package com.garvinex.freshpoint.fragment;

import android.os.Bundle;

/**
 * One page of a tab pager: its tab title and tag, and the fragment class and arguments it shows.
 */
public class PageInfo {
	public final String title;
	public final String tag;
	public final Class<?> clss;
	public final Bundle args;

	public PageInfo(String title, String tag, Class<?> clss, Bundle args) {
		this.title = title;
		this.tag = tag;
		this.clss = clss;
		this.args = args;
	}
}
