package com.garvinex.freshpoint.business;

import java.io.Serializable;

/**
 * Base of the list beans: an item with a string id.
 */
public class Entity implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
