// Stand-in for the AMap address.
package com.amap.api.services.geocoder;

/**
 * No setter exists, so all three getters return null.
 */
public class RegeocodeAddress {
	private String formatAddress, province, city;

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
