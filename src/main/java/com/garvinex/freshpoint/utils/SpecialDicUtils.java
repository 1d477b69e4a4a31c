package com.garvinex.freshpoint.utils;

/**
 * Labels of the numbered groups in a topic.
 */
public class SpecialDicUtils {
	private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

	/**
	 * 1 gives 一, up to 10; other numbers come back as digits.
	 */
	public static String getType(int number) {
		if (number >= 1 && number <= NUMBERS.length) {
			return NUMBERS[number - 1];
		}
		return String.valueOf(number);
	}
}
