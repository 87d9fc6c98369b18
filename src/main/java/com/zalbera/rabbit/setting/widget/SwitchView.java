package com.zalbera.rabbit.setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap flips the state and reports it with this view's id; setState only shows a
 * state and reports nothing.
 */
public class SwitchView extends View {

	public interface OnStateChangedListener {
		void onSwitchOn(int viewId);

		void onSwitchOff(int viewId);
	}

	/** Track colours: #E92C48 when on, #C8C7CC when off (as Color.parseColor reads them). */
	private static final int COLOR_ON = 0xFFE92C48;
	private static final int COLOR_OFF = 0xFFC8C7CC;

	private boolean on;
	private OnStateChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setState(boolean on) {
		this.on = on;
		invalidate();
	}

	public void toggleSwitch(boolean on) {
		setState(on);
	}

	public boolean isPrivate() {
		return on;
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		setState(!on);
		if (listener != null) {
			if (on) {
				listener.onSwitchOn(getId());
			} else {
				listener.onSwitchOff(getId());
			}
		}
		return handled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(on ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}
}
