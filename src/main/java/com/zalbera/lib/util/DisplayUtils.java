package com.zalbera.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtils {

	/**
	 * Rounded to the nearest pixel: 10dp at density 1.5 gives 15.
	 */
	public static int dp2px(Context context, float dp) {
		return (int) (dp * getDisplayMetrics(context).density + 0.5f);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * Metrics of the application's resources, for callers that hold a short-lived context.
	 */
	public static DisplayMetrics getDisplayMetrics2(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	/**
	 * The system's status_bar_height dimension, 0 when the system has none.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * The theme's actionBarSize, 0 when the theme sets none.
	 */
	public static int getActionBarHeight(Context context) {
		TypedValue tv = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			return TypedValue.complexToDimensionPixelSize(tv.data, getDisplayMetrics(context));
		}
		return 0;
	}
}
