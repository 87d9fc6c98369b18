/*
 * Full-width popup that covers the screen below the status bar and action bar with an image and a
 * tip text, showing the network-error pair by default, and treats a tap anywhere on it as a retry
 * request. A tap closes the popup first and then notifies the RetryListener; a one-second gate on
 * lastClickTime stops rapid taps from firing the callback more than once.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;

/**
 * 一般用于无网络、无数据显示的提示
 */
public class EmptyViewPopup extends PopupWindow implements View.OnClickListener {
	/**
	 * Starts at construction time, so taps in the first second after the popup is built are
	 * ignored too.
	 */
	private long lastClickTime = System.currentTimeMillis();

	private Context context;
	private View contentView;
	private TextView tipText;
	private ImageView emptyImage;

	/**
	 * Optional; when it is null a tap still dismisses the popup.
	 */
	private RetryListener dismissListener;

	public EmptyViewPopup(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.cmm_empty_layout, null, false);

		tipText = (TextView) contentView.findViewById(R.id.tv_empty);
		emptyImage = (ImageView) contentView.findViewById(R.id.iv_empty);
		emptyImage.setImageResource(R.mipmap.cmm_net_error_retry);
		tipText.setText(R.string.cmm_net_error_layout_tips);

		setContentView(contentView);
		// The listener is on the whole inflated content, so taps on the image, the text or the
		// empty space all count.
		contentView.setOnClickListener(this);
		
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Height left after the status bar and action bar, e.g. 1920 - 75 - 168 = 1677 pixels.
		int screenHeight = DisplayUtils.getScreenHeight(context) - DisplayUtils.getStatusBarHeight(context) - DisplayUtils.getActionBarHeight(context);
		setHeight(screenHeight);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.shareDialogAnimation);
	}

	public void setTipText(String tip) {
		tipText.setText(tip);
	}

	public void setEmptyImage(@DrawableRes int drawable) {
		emptyImage.setImageResource(drawable);
	}

	public void setRetryListener(RetryListener listener) {
		dismissListener = listener;
	}

	@Override
	public void onClick(View v) {
		// 防止短时间内多次点击
		Logger.error("System.currentTimeMillis()-lastClick=" + (System.currentTimeMillis() - lastClickTime));
		// The gap must be strictly greater than 1000 ms. The timestamp is refreshed only when a
		// tap is accepted, so ignored taps do not extend the wait.
		if (System.currentTimeMillis() - lastClickTime > 1000) {
			dismiss();
			if (dismissListener != null) {
				dismissListener.onRetry();
			}
			lastClickTime = System.currentTimeMillis();
		}
	}

	public interface RetryListener {
		public void onRetry();
	}
}
