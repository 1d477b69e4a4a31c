/*
 * ORMLite table of demo customers: a generated id, a name and a foreign reference to its User,
 * which is refreshed automatically when a Customer is read.
 */
package com.garvinex.freshpoint.app.test;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Demo table of TestActivity: a customer of one user.
 */
public class Customer implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String name;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private User user;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
