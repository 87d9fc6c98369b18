package com.zalbera.lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats. Timestamps passed as long are epoch seconds unless named millis.
 */
public class DateUtils {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Formats epoch seconds with a SimpleDateFormat pattern: 0 with "yyyy-MM-dd" gives
	 * "1970-01-01" in UTC.
	 */
	public static String formatTimestamp(long seconds, String pattern) {
		return formatDate(new Date(seconds * 1000L), pattern);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * Epoch seconds as "yyyy-MM-dd".
	 */
	public static String parseTimestampToDate(long seconds) {
		return formatTimestamp(seconds, "yyyy-MM-dd");
	}

	/**
	 * Whole days left until the epoch-seconds end time, counting a started day: 25 hours left give
	 * 2, a past time gives 0 or less.
	 */
	public static int daysUntil(long endSeconds) {
		long left = endSeconds * 1000L - currentTimeMillis();
		if (left <= 0) {
			return (int) (left / DAY_MILLIS);
		}
		return (int) ((left + DAY_MILLIS - 1) / DAY_MILLIS);
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static Date now() {
		return new Date(currentTimeMillis());
	}

	/**
	 * True when the text holds epoch millis less than one minute old. Empty or unreadable text is
	 * not recent.
	 */
	public static boolean isRecent(String millis) {
		if (millis == null || millis.trim().length() == 0) {
			return false;
		}
		try {
			long time = Long.parseLong(millis.trim());
			long age = currentTimeMillis() - time;
			return age >= 0 && age < 60 * 1000L;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * True when the date falls on today's calendar day; null is never the same day.
	 */
	public static boolean isSameDay(Date date) {
		if (date == null) {
			return false;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(currentTimeMillis());
		return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * A calendar in China's time zone (UTC+8).
	 */
	public static Calendar getChineseCalendar() {
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
	}
}
