/*
 * Screen helpers. Width and height are read once from the default display and kept in static
 * fields for the life of the process. The dip conversion reads the density on every call.
 */
package com.zalbera.photopick;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
	
    /**
     * -1 marks a size not yet measured; any later measured value replaces it for good.
     */
    private static int cachedWidth = -1  ;
    private static int cachedHeight = -1  ;
    
    /**
	 * 获取屏幕高度(px)
	 */
	public static int getScreenHeight(Context context) {
		// The first call needs an Activity, or the cast throws. Later calls return the stored
		// value without using the context.
		if (cachedHeight == -1) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			cachedHeight = dm.heightPixels;
		}
		return cachedHeight;
	}
	
	/**
	 * 获取屏幕宽度(px)
	 */
	public static int getScreenWidth(Context context) {
		if (cachedWidth == -1) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			cachedWidth = dm.widthPixels;
		}
		return cachedWidth;
	}

    public static int dipToPx(Context context, float dipValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5, not 4.
        return (int) (dipValue * scale + 0.5f);
    }
	

}
