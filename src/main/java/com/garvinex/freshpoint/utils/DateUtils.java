package com.garvinex.freshpoint.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") and as the lists show them.
 */
public class DateUtils {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String getDate(long millis) {
		return new SimpleDateFormat(PATTERN).format(new Date(millis));
	}

	/**
	 * How long ago the time was: 刚刚, N分钟前, N小时前, N天前 within 30 days, else the day itself.
	 * A time that cannot be read is returned as given.
	 */
	public static String getShowTime(String time) {
		Date date;
		try {
			date = new SimpleDateFormat(PATTERN).parse(time);
		} catch (ParseException | NullPointerException e) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
