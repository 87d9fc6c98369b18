package com.zalbera.lib.util;

import android.content.Context;

/**
 * Resource look-ups through a given context.
 */
public class ResourceUtils {

	public static int getColor2(Context context, int colorId) {
		return context.getResources().getColor(colorId);
	}

	public static String getString2(Context context, int stringId) {
		return context.getResources().getString(stringId);
	}
}
