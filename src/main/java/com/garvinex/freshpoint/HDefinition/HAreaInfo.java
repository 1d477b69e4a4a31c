/*
 * Holds one region, a province and a city name, as a plain mutable bean with a getter and setter
 * for each.
 */
package com.garvinex.freshpoint.HDefinition;

/**
 * 弹窗显示的地区
 */
public class HAreaInfo {
	private String province; //省
	private String city; //市

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
