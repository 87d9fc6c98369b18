/*
 * Static shortcuts that read colors, strings and layouts from the application instance's
 * resources. They also read a string from the manifest's application meta-data and shrink text to
 * half size with a span.
 */
package com.zalbera.rabbit.utils;

import com.zalbera.lib.util.Logger;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.zalbera.rabbit.application.RabbitApplication;

public class ResUtils {

	public static int getColorRes(int id){
		return RabbitApplication.getInstance().getResources().getColor(id);
	}
	
	public static String getStringRes(int id){
		return RabbitApplication.getInstance().getResources().getString(id);
	}
	
	public static View getLayoutRes(int id){
		// With a null parent, the root view's layout_* attributes are not turned into
		// LayoutParams.
		return LayoutInflater.from(RabbitApplication.getInstance()).inflate(id, null);
	}
	
	public static String getMetaDataString(Context context,String name) {
		String value = null;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Any failure, including a missing meta-data bundle, is logged and yields null;
			// Bundle.getString also returns null for a non-string value.
			value = ai.metaData.getString(name);
		} catch (Exception e) {
			Logger.debug("Couldn't find config value: " + name);
		}
		return value;
	}
	
	public static SpannableString changTextSize(String value){
		SpannableString spannableString = new SpannableString(value);
		// The 0.5 span covers the whole string, so every character is drawn at half the
		// surrounding text size.
		spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, value.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
