package com.garvinex.freshpoint.common;

import com.garvinex.freshpoint.HDefinition.HAreaInfo;
import com.loopj.android.http.RequestParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Random;

/**
 * Request signing and other helpers shared by the screens.
 */
public class HCommon {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * Adds Timestamp (epoch seconds), NonceStr and Sign to the params and returns them.
	 */
	public static RequestParams addEncryptParams(RequestParams params, String method) {
		String timestamp = System.currentTimeMillis() / 1000 + "";
		String nonceStr = getRandomString(10);
		params.put("Timestamp", timestamp);
		params.put("NonceStr", nonceStr);
		params.put("Sign", generateSignString(method, timestamp, nonceStr));
		return params;
	}

	public static String getRandomString(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * MD5 (lowercase hex) of method, timestamp and nonce joined.
	 */
	public static String generateSignString(String method, String timestamp, String nonceStr) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((method + timestamp + nonceStr).getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * True when the list names no area, or names the given province with the given city or with
	 * no city.
	 */
	public static boolean isContainLocalCity(List<HAreaInfo> areaList, String province, String city) {
		if (areaList == null || areaList.isEmpty()) {
			return true;
		}
		for (HAreaInfo area : areaList) {
			if (area.getProvince() != null && area.getProvince().equals(province)
					&& (area.getCity() == null || area.getCity().length() == 0 || area.getCity().equals(city))) {
				return true;
			}
		}
		return false;
	}
}
