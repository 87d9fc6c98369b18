package com.zalbera.rabbit.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UiHelper {
	public static void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard unconditionally for the window that holds editText.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	/**获取渠道包的名称*/
	public static String getChannelName(Context context) {
		String channelName = null;
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		ZipFile zip = null;
		try {
			zip = new ZipFile(sourceDir);
			Enumeration<?> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String fileName = entry.getName();
				// The channel comes from a marker entry name in the installed APK. Example:
				// "META-INF/channel-abc" gives "abc". The first matching entry in zip order wins.
				if (fileName.contains("META-INF/channel-")) {
					channelName = fileName.replace("META-INF/channel-", "");
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A missing marker, a read error or an empty suffix all fall back to the default channel.
		if(channelName == null || channelName.length() <= 0){
			channelName = "zalbera";	//默认渠道
		}
		return channelName;
	}
	/**载入apk图片*/
	public static Bitmap loadApkBitmap(Context context,String assetsName){
		Bitmap bitmap = null;
		String apkFile = context.getApplicationInfo().sourceDir;
		ZipFile zip = null;
		InputStream is = null;
		try {
			zip = new ZipFile(apkFile);
			Enumeration<?> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String fileName = entry.getName();
				// Substring match: the first entry whose name merely contains assetsName is
				// decoded. decodeStream yields null for data it cannot decode.
				if (fileName.contains(assetsName)) {
					is = zip.getInputStream(entry);
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The zip is closed even when reading failed. The stream is closed only if the zip was
			// opened.
			if (zip != null) {
				try {
					zip.close();
					if(is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public static SpannableString createHalfSizeText(String text) {
		SpannableString spannableString = new SpannableString(text);
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
		// The span covers the whole text at half size. text must be non-null.
		spannableString.setSpan(sizeSpan, 0, text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	public static TextView createSmallTextView(Context context){
		TextView textView = new TextView(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		textView.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
		textView.setBackgroundResource(R.color.cmm_main_back);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 1dp rounded to pixels. Example: density 2.0 gives 2.5, truncated to 2px.
		int padding = (int) (1 * context.getResources().getDisplayMetrics().density + 0.5);
		textView.setPadding(0, 0, 0, padding);
		textView.setLayoutParams(params);
		return textView;
	}
	
	public static void setupIndicator(Context context,FixedIndicatorView indicator){
		int unit_color = context.getResources().getColor(R.color.cmm_main_text_gray);
		int unit_color_dark = context.getResources().getColor(R.color.white);
		DisplayMetrics display = DisplayUtils.getDisplayMetrics(context);
		// Bar is 54dp by 2dp. Example: at density 3.0 that is 162 by 6 px.
		int width = (int) (54 * display.density + 0.5);
		int height = (int) (2 * display.density + 0.5);
		ColorBar scrollBar = new ColorBar(context, unit_color_dark, height, ScrollBar.Gravity.BOTTOM);
		scrollBar.setWidth(width);
		indicator.setScrollBar(scrollBar);
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unit_color_dark, unit_color));
	}

	public static void setupTabTextTransition(Context context,FixedIndicatorView indicator){
		int unit_color = context.getResources().getColor(R.color.cmm_main_text_gray);
		int unit_color_dark = context.getResources().getColor(R.color.white);
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unit_color_dark, unit_color).setSizeId(context, R.dimen.cmm_tab_selected_size, R.dimen.cmm_tab_unselected_size));
	}
	
	public static TextView createTabTextView(Context context){
		TextView textView = new TextView(context);
		// Row height is fixed at 30dp. Text sits at the bottom, 1dp above the edge.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 30));
		textView.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
		textView.setBackgroundResource(R.color.cmm_main_back);
		// getDimensionPixelSize already applies density, so the PX unit keeps the size from being
		// scaled a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.cmm_tab_unselected_size));
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		int padding = (int) (1 * context.getResources().getDisplayMetrics().density + 0.5);
		textView.setPadding(0, 0, 0, padding);
		textView.setLayoutParams(params);
		return textView;
	}
	/** 根据用户返回人称（我/他/她/它），并拼接name */
	public static String getPronounFor(Context context, UserInfo user,
			String name) {
		if (context == null) {
			return "";
		}
		// Falls back to "it" when user is null or the sex matches neither string. The current user
		// gets "me" before sex is checked.
		String pronoun = context.getResources().getString(R.string.it);
		if (user != null) {
			// A non-null user must carry a non-null user id.
			if (user.getUserId().equals(RabbitDb.getCurrentUserId())) {
				pronoun = context.getResources().getString(R.string.me);
			} else if (context.getResources().getString(R.string.male)
					.equals(user.getSex())) {
				pronoun = context.getResources().getString(R.string.he);
			} else if (context.getResources().getString(R.string.female)
					.equals(user.getSex())) {
				pronoun = context.getResources().getString(R.string.she);
			}
		}
		if (!TextUtils.isEmpty(name)) {
			pronoun += name;
		}
		return pronoun;
	}
	
	public static String formatDouble(double number) {
		// Fixed 7 decimals with a dot, unpadded. Example: 1.5 gives "1.5000000".
		String longitude = String.format(Locale.US, "%.7f", number);
		return longitude;
	}
	/**判断某个activity是否在前台*/
	@SuppressWarnings("rawtypes")
	public static boolean isActivityOnTop(Context context,Class clazz){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is read. From API 21, getRunningTasks reports only the caller's own
		// tasks, and get(0) throws if the list is empty.
		List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
		ComponentName componentInfo = task.get(0).topActivity;
		return clazz.getName().equals(componentInfo.getClassName());
	}
	public static boolean isScreenOn(Context context) {

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return powerManager.isScreenOn();
	}
}
