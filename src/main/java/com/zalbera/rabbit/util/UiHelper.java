/*
 * Static Android UI helpers built on a passed Context or the application singleton. They cover the
 * keyboard, toasts, alert dialogs, tab indicators, styled TextViews, Fresco image loading,
 * clipboard copy, and a few app and device checks. The channel name and asset bitmaps come from
 * opening the installed APK file as a zip and scanning its entries. The dialog helpers build an
 * AlertDialog and show it unless the given Activity is finishing. The image loaders let the view's
 * own positive layout size override the requested size for resizing.
 */
package com.zalbera.rabbit.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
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

@SuppressWarnings("unused")
public class UiHelper {
	public static void hideKeyboard(EditText editText) {
		// The EditText's window token tells the input method service which window's keyboard to
		// hide.
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	/**获取渠道包的名称*/
	public static String getChannelName(Context context) {
		// Scans APK entries for the first name containing "META-INF/channel-" and keeps the rest
		// after removing that text, so "META-INF/channel-abc" gives "abc". A read error is printed
		// and the zip is still closed in finally.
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
		// With no match, an empty suffix or a read error, the built-in default channel is
		// returned, so the result is never null or empty.
		if(channelName == null || channelName.length() <= 0){
			channelName = "zalbera";	//默认渠道
		}
		return channelName;
	}
	/**载入apk图片*/
	public static Bitmap loadApkBitmap(Context context,String assetsName){
		// Entry names are matched by substring, so the first entry whose path contains assetsName
		// is decoded, and "a.png" would also match "xa.png". The result is null if no entry
		// matches, decoding fails or the zip cannot be read.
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
		// The text must be non-null, and the span covers it end to end at half the surrounding
		// text size.
		SpannableString spannableString = new SpannableString(text);
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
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
		// One dp is converted to pixels with rounding, so density 3.0 gives 3 and density 1.5
		// gives 2.
		int padding = (int) (1 * context.getResources().getDisplayMetrics().density + 0.5);
		textView.setPadding(0, 0, 0, padding);
		textView.setLayoutParams(params);
		return textView;
	}
	
	public static void setupIndicator(Context context,FixedIndicatorView indicator){
		int unit_color = context.getResources().getColor(R.color.cmm_main_text_gray);
		int unit_color_dark = context.getResources().getColor(R.color.white);
		DisplayMetrics display = DisplayUtils.getDisplayMetrics(context);
		// The bar size is converted from dp to pixels with rounding, so at density 2.0 it is 108
		// by 4.
		int width = (int) (54 * display.density + 0.5);
		int height = (int) (2 * display.density + 0.5);
		// The bar is drawn white along the bottom edge, and tab text switches between white and
		// the gray as the selection moves.
		ColorBar scrollBar = new ColorBar(context, unit_color_dark, height, ScrollBar.Gravity.BOTTOM);
		scrollBar.setWidth(width);
		indicator.setScrollBar(scrollBar);
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unit_color_dark, unit_color));
	}

	public static void setupTabTextTransition(Context context,FixedIndicatorView indicator){
		int unit_color = context.getResources().getColor(R.color.cmm_main_text_gray);
		int unit_color_dark = context.getResources().getColor(R.color.white);
		// Sets only the text transition, meaning colors plus a switch between the selected and
		// unselected size dimensions. Any scroll bar on the indicator stays as it was.
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unit_color_dark, unit_color).setSizeId(context, R.dimen.cmm_tab_selected_size, R.dimen.cmm_tab_unselected_size));
	}
	
	public static TextView createTabTextView(Context context){
		TextView textView = new TextView(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 30));
		textView.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
		textView.setBackgroundResource(R.color.cmm_main_back);
		// getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling twice.
		// The text starts at the unselected size that setupTabTextTransition also uses.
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
		// Starts from the neutral pronoun and gives the current user the first-person one.
		// Otherwise sex is compared with the localized male and female strings, and any other
		// value keeps the neutral form. A non-empty name is appended with no separator.
		String pronoun = context.getResources().getString(R.string.it);
		if (user != null) {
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
		// Only the most recent task is read, and its top activity's full class name must equal
		// clazz.getName() exactly.
		List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
		ComponentName componentInfo = task.get(0).topActivity;
		return clazz.getName().equals(componentInfo.getClassName());
	}
	public static boolean isScreenOn(Context context) {

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return powerManager.isScreenOn();
	}

    //提示信息
    public static void showToast(String msg) {
        // Null or empty messages are dropped, and the application context lets this run without an
        // Activity.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(RabbitApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastRes(int resId) {
        Toast.makeText(RabbitApplication.getInstance(), RabbitApplication.getInstance().getString(resId), Toast.LENGTH_SHORT).show();
    }

    //在AlertDialog显示内容
    public static void showConfirmDialog(Context mContext, String str_content, DialogInterface.OnClickListener listener) {
        // Calls showDialog with cancelable set to true, so back or an outside touch can dismiss
        // it.
        showDialog(mContext, str_content, listener, true);
    }

    public static void showDialog(Context mContext, String str_content, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (mContext == null) return;
        // Title and button text come from string resources, and the icon is cleared.
        AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(mContext)
                .setTitle(mContext.getResources().getString(R.string.title_tips))
                .setMessage(str_content)
                .setIcon(null)
                .setPositiveButton(mContext.getResources().getString(R.string.button_ok), listener).create();
        dialog.setCancelable(cancelable);
        // A dialog shown over a finishing Activity's window can fail with a bad-token error, so it
        // is skipped then. Other context types show the dialog directly.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        } else {
            dialog.show();
        }
    }

    public static void showTipDialog(Context mContext, String str_content, DialogInterface.OnClickListener listener) {
        // A null negative listener still gives a cancel button, which just dismisses the dialog.
        showTwoButtonDialog(mContext, str_content, listener, null);
    }

    public static void showTwoButtonDialog(Context mContext, String str_content,
                                           DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (mContext == null) return;
        // The title and button text here are fixed strings, not resources.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(str_content)
                .setIcon(null)
                .setPositiveButton("确定", positiveListener)
                .setNegativeButton("取消", negativeListener).create();
        // The dialog is not cancelable, so only its two buttons close it.
        dialog.setCancelable(false);
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        } else {
            dialog.show();
        }
    }

    public static void showOkCancelDialog(Context mContext, String str_content, DialogInterface.OnClickListener positiveListener) {
        if (mContext == null) return;
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(str_content)
                .setIcon(null)
                .setPositiveButton("确定", positiveListener)
                .setNegativeButton("取消", null).create();
        dialog.setCancelable(false);

        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        } else {
            dialog.show();
        }
    }

    public static void showCustomButtonDialog(Context mContext, String str_content, String positiveBtnText, String negativeBtnText,
                                              DialogInterface.OnClickListener positiveListener,
                                              DialogInterface.OnClickListener negativeListener) {
        if (mContext == null) return;
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(str_content)
                .setIcon(null)
                .setPositiveButton(positiveBtnText, positiveListener)
                .setNegativeButton(negativeBtnText, negativeListener).create();
        dialog.setCancelable(false);
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing())
                dialog.show();
        } else {
            dialog.show();
        }
    }

    //为空时显示提示文字
    public static void showEmptyTip(Context mContext, String msg, String errorTip, int msgType) {

        if (mContext == null) return;

        // The fallback order is msg, then errorTip, then the cmm_tip_empty string, and the chosen
        // text goes to showToast.
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = mContext.getString(R.string.cmm_tip_empty);
        }

        if (TextUtils.isEmpty(msg)) {
            msg = errorTip;
        }

        showToast(msg);
    }

    public static void setTextOrDefault(TextView textView, String str, String defaultContent) {
        if (textView != null) {
            // A null or empty str shows the default, and a null default shows as empty text.
            if (defaultContent == null) defaultContent = "";
            String txt = TextUtils.isEmpty(str) ? defaultContent : str;
            textView.setText(txt);
        }
    }

    // 设置图片
    public static void setImageController(SimpleDraweeView simpleDraweeView, PipelineDraweeControllerBuilder controllerBuilder) {
        if (simpleDraweeView != null) {
            simpleDraweeView.setController(controllerBuilder.build());
        }
    }

    public static ImageRequest buildImageRequest(String url, int width, int height) {
        // A null or empty url becomes "" so Uri.parse always gets a string. The resize options ask
        // Fresco to decode near width by height.
        if (TextUtils.isEmpty(url)) url = "";
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        return request;
    }

    public static void loadImage(SimpleDraweeView draweeView, String url, int width, int height) {
        Uri uri;
        if (TextUtils.isEmpty(url)) {
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(url);
        }

        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the positive check, so the caller's size is
        // kept. A fixed layout size such as 200 by 100 replaces it.
        if (params != null && params.width > 0 && params.height > 0) {
            width = params.width;
            height = params.height;
        }

        if (width > 0 && height > 0) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setAutoRotateEnabled(true)
                    .build();

            // setOldController lets Fresco reuse the view's current controller instead of
            // allocating a new one.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request);
            draweeView.setController(controllerBuilder.build());
        } else {
            // With no positive size, the image loads without resize or auto-rotate settings.
            draweeView.setImageURI(uri);
        }
    }

    public static void loadImageProcessed(SimpleDraweeView draweeView, String url, int width, int height, Postprocessor processor) {
        Uri uri;
        if (TextUtils.isEmpty(url)) {
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(url);
        }

        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        if (params != null && params.width > 0 && params.height > 0) {
            width = params.width;
            height = params.height;
        }

        // The size rules are the same as in loadImage. The postprocessor is attached only in this
        // branch, so the fallback below loads the plain image.
        if (width > 0 && height > 0) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setAutoRotateEnabled(true)
                    .setPostprocessor(processor)
                    .build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request);
            draweeView.setController(controllerBuilder.build());
        } else {
            draweeView.setImageURI(uri);
        }
    }

    // Does nothing.
    public static void ignoreView(View view) {
    }

    public static void copyTextViewContent(Context context, TextView view) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (view != null) {
            // The text is trimmed first, only non-empty text is copied, and only then does the
            // toast appear. The clip label is the view id as a string.
            String text = view.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("" + view.getId(), text));
                showToastRes(R.string.copy_text);
            }
        }
    }
    public static void copyToClipboard(Context context, String copy) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Unlike copyTextViewContent, no toast is shown and the label is the hash code of the
        // untrimmed input.
        if (copy != null) {
            String text = copy.trim();
            if (!TextUtils.isEmpty(text)) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("" + copy.hashCode(), text));
            }
        }
    }
}
