/*
 * Pairs an int id with a title name, one per title on the favourites page.
 */
package com.garvinex.freshpoint.HDefinition;

/**
 * 收藏页标题
 */
public class HTopicTitleString {
	private int id; //标题id
	private String name; //标题

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
