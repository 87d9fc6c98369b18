package com.zalbera.lib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string checks.
 */
public class StringUtils {

	/**
	 * Equal texts, two nulls included.
	 */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Null, empty or only whitespace.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Splits on the literal separator (not a regex), keeping empty parts: "a##b" with "#" gives
	 * {"a", "", "b"}. A null text gives an empty array.
	 */
	public static String[] split(String text, String separator) {
		if (text == null) {
			return new String[0];
		}
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = text.indexOf(separator, start)) >= 0 && separator.length() > 0) {
			parts.add(text.substring(start, index));
			start = index + separator.length();
		}
		parts.add(text.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
