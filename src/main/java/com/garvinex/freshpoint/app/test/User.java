/*
 * ORMLite table of demo users: a generated id, a name and the Customers whose foreign field points
 * back to it.
 */
package com.garvinex.freshpoint.app.test;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

/**
 * Demo table of TestActivity: a user with its customers.
 */
public class User implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String name;

	/**
	 * eager = true loads the matching Customers when a User is read.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<Customer> customers;

	public void setName(String name) {
		this.name = name;
	}

	public ForeignCollection<Customer> getCustomers() {
		return customers;
	}
}
