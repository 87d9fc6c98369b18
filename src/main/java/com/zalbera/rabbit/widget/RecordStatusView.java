/*
 * Status button for a recording session: a top icon with a centered label whose background pulses
 * between dark red and bright red in the active and stopped states. setStatus maps a numeric
 * status to the label, the selected state and the pulse; the selected state is what the text color
 * list reacts to. The pulse is an ObjectAnimator on the "color" property, which calls setColor on
 * every frame with values blended by ArgbColorEvaluator.
 */
package com.zalbera.rabbit.widget;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;

public class RecordStatusView extends TextView {
	private int pulseStartColor;
	private int pulseEndColor;
	private int defaultBackground;
	private ObjectAnimator pulseAnimator;
	private int status;

	public RecordStatusView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setTextSize(12);
		setTextColor(getResources().getColorStateList( R.color.act_rabbit_tab_text_color));
		pulseStartColor = Color.rgb(93, 20, 25);
		pulseEndColor = Color.rgb(192, 16, 42);
		defaultBackground = Color.rgb(28, 28, 28);
		setBackgroundColor(defaultBackground);

		// The property name "color" resolves to setColor(int), so each animation frame repaints
		// the background.
		pulseAnimator = createPulseAnimator(this, "color", pulseStartColor, pulseEndColor);
		pulseAnimator.setDuration(1500);
		pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		// With infinite reverse repeats, one pass from dark to bright takes 1500 ms, so a full
		// dark-bright-dark cycle takes 3000 ms.
		pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);

		Drawable drawable = getResources().getDrawable(R.drawable.act_main_run_status);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(null, drawable, null, null);
        setGravity(Gravity.CENTER);
        setPadding(0, DisplayUtils.dp2px(getContext(), 15), 0, 0);
		
		// Runs after pulseAnimator exists, because status 0 calls stopPulse.
		setStatus(0);
	}

	public void setStatus(int status) {
		this.status = status;

		String text =null;
		switch (status) {
		case 0:
			// 开始记录
			stopPulse();
			text = getContext().getString(R.string.act_main_record_start);
			setColor(defaultBackground);
			setSelected(false);
			break;
		case 1: // 记录中
		// Statuses 1 and 2 share this branch and 10 and -1 share the next one; -2 has the same
		// effect in a branch of its own.
		case 2:
			// 记录中也闪动
			startPulse();
			setSelected(true);
			text = getContext().getString(R.string.act_main_record_ing);
			break;
		case 10:
		case -1:
			// 记录终止，
			 startPulse();
			setSelected(true);
			text = getContext().getString(R.string.act_main_record_stoped);
			break;
		case -2:
			// 记录终止，
			 startPulse();
			setSelected(true);
			text = getContext().getString(R.string.act_main_record_stoped);
			break;
		// Any other status shows the start label and clears selection, but leaves the pulse and
		// background as they were.
		default:
			text = getContext().getResources().getString(R.string.act_main_record_start);
			setSelected(false);
			break;
		}

		setText(text);
	}

	public int getStatus() {
		return status;
	}

	public void startPulse() {
		// Calling start on a running animator would restart it from the start color, so it is
		// started only when it is not already started.
		if (!pulseAnimator.isStarted()) {
			pulseAnimator.start();
		}
	}

	public void stopPulse() {
		if (pulseAnimator != null)
			pulseAnimator.end();
	}

	public static ObjectAnimator createPulseAnimator(Object object, String property, int... values) {
		ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(object, property, values);
		pulseAnimator.setEvaluator(new ArgbColorEvaluator());
		return pulseAnimator;
	}

	public void setColor(int color) {
		setBackgroundColor(color);
	}

	/**
	 * Interpolates each ARGB channel linearly and truncates toward zero. From rgb(93,20,25) to
	 * rgb(192,16,42) at fraction 0.5 this gives alpha 255 and rgb(142,18,33).
	 */
	public static class ArgbColorEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			int startInt = (Integer) startValue;
			int startA = (startInt >> 24) & 0xff;
			int startR = (startInt >> 16) & 0xff;
			int startG = (startInt >> 8) & 0xff;
			int startB = startInt & 0xff;

			int endInt = (Integer) endValue;
			int endA = (endInt >> 24) & 0xff;
			int endR = (endInt >> 16) & 0xff;
			int endG = (endInt >> 8) & 0xff;
			int endB = endInt & 0xff;

			return ((startA + (int) (fraction * (endA - startA))) << 24)
					| ((startR + (int) (fraction * (endR - startR)))) << 16
					| ((startG + (int) (fraction * (endG - startG)))) << 8
					| ((startB + (int) (fraction * (endB - startB))));
		}

	}

}
