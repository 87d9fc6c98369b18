package com.zalbera.lib.util;

import java.util.Locale;
import java.util.Random;

/**
 * Texts of ride figures. Distances are metres, durations seconds, speeds km/h.
 */
public class FormatUtils {
	private static final Random random = new Random();

	/**
	 * Metres as kilometres with one decimal and unit: 12345 gives "12.3km".
	 */
	public static String formatDistance(double metres) {
		return String.format(Locale.US, "%.1fkm", metres / 1000.0);
	}

	/**
	 * Metres as kilometres with two decimals, no unit: 12345 gives "12.35".
	 */
	public static String formatKilometers(double metres) {
		return String.format(Locale.US, "%.2f", metres / 1000.0);
	}

	/**
	 * Metres as kilometres with one decimal, no unit: 2550 gives "2.5" (half-even rounding).
	 */
	public static String formatAverageDistance(double metres) {
		return String.format(Locale.US, "%.1f", metres / 1000.0);
	}

	/**
	 * Seconds as hours and minutes: 3725 gives "01:02".
	 */
	public static String formatShortDuration(long seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 3600, (seconds % 3600) / 60);
	}

	/**
	 * Kilometres per hour with one decimal and unit: 25.36 gives "25.4km/h".
	 */
	public static String formatSpeed(double kmh) {
		return String.format(Locale.US, "%.1fkm/h", kmh);
	}

	/**
	 * Whole kilocalories with unit: 123.6 gives "124kcal".
	 */
	public static String formatCalorie(double kcal) {
		return Math.round(kcal) + "kcal";
	}

	/**
	 * Six random digits that tell generated nicknames apart, e.g. "048213".
	 */
	public static String generateSuffix() {
		return String.format(Locale.US, "%06d", random.nextInt(1000000));
	}
}
