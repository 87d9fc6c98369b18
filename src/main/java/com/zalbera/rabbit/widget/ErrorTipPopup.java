/*
 * Non-focusable popup that slides an error message down from above, keeps it for five seconds,
 * then slides it back up and closes. A show call posts a ShowErrorTipTask after 300 ms; that task
 * animates tipText in and posts autoHideTask, which calls slideOut. The slide-out animation's
 * listener then sets tipHidden and dismisses. The fields are package-visible because those helper
 * classes read and write them.
 */
package com.zalbera.rabbit.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbera.rabbit.R;

/**
 * 顶部滑出的错误提示
 */
public class ErrorTipPopup extends PopupWindow {
	private Context context;
	View tipContainer;
	TextView tipText;
	/**
	 * Pixel distance the text travels; both slides move it between -tipHeight and 0.
	 */
	int tipHeight;
	/**
	 * Set true only when the slide-out animation ends, and reset to false on each accepted show.
	 */
	boolean tipHidden;
	Runnable autoHideTask = new HideErrorTipTask(this);

	public ErrorTipPopup(Context context) {
		super(context);
		this.context = context;
		tipHeight = context.getResources().getDimensionPixelOffset(R.dimen.error_tip_height);
		View contentView = LayoutInflater.from(context).inflate(R.layout.cmm_error_tip_layout,
				null, false);
		setContentView(contentView);

		tipContainer = contentView.findViewById(R.id.fl_error_tip);
		tipText = (TextView) contentView.findViewById(R.id.top_alert);

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(false);
	}

	public void setTipText(String tip) {
		tipText.setText(tip);
	}

	private void scheduleSlideIn() {
		// 延迟300ms后滑入提示
		tipContainer.postDelayed(new ShowErrorTipTask(this), 300);
	}

	@Override
	public void showAsDropDown(View anchor) {
		// Ignored while the popup is showing, so a second call does not queue another slide-in.
		if (!isShowing()) {
			tipHidden = false;
			scheduleSlideIn();
			super.showAsDropDown(anchor);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (!isShowing()) {
			tipHidden = false;
			scheduleSlideIn();
			super.showAtLocation(parent, gravity, x, y);
		}
	}

	public void slideOut() {
		// Cancels the pending five-second hide, so a manual slideOut is not followed by a timed
		// one.
		tipContainer.removeCallbacks(autoHideTask);
		if (!tipHidden) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "translationY", 0, -tipHeight).setDuration(200);
			animator.addListener(new ErrorTipAnimatorListener(this));
			animator.start();
		}
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			tipContainer.removeCallbacks(autoHideTask);
			super.dismiss();
		}
	}
}
