package com.zalbera.lib.widget.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zalbera.lib.widget.wheelpicker.core.AbstractWheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel drawn as a turning drum: VISIBLE_ITEMS items fill half a turn, and items squeeze and
 * fade towards the top and bottom edges. The middle item is drawn darker.
 */
public class WheelCurvedPicker extends AbstractWheelPicker {
	static final int VISIBLE_ITEMS = 7;
	static final int COLOR_TEXT = 0xFF999999;
	static final int COLOR_CURRENT = 0xFF333333;

	public WheelCurvedPicker(Context context) {
		super(context);
	}

	public WheelCurvedPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * "%02d" of each number from {@code from} to {@code to}, both included, in order.
	 */
	protected static List<String> twoDigits(int from, int to) {
		List<String> items = new ArrayList<String>(Math.max(0, to - from + 1));
		for (int i = from; i <= to; i++) {
			items.add(String.format("%02d", i));
		}
		return items;
	}

	private float radius() {
		return VISIBLE_ITEMS * itemHeight / (float) Math.PI;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float widest = 0;
		for (String item : data) {
			widest = Math.max(widest, paint.measureText(item));
		}
		int width = (int) widest + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = radius();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float textOffset = (paint.descent() + paint.ascent()) / 2;
		int middle = Math.round(offset / (float) itemHeight);
		for (int i = 0; i < data.size(); i++) {
			double angle = (i * itemHeight - offset) / radius;
			if (Math.abs(angle) >= Math.PI / 2) {
				continue;
			}
			float cos = (float) Math.cos(angle);
			float y = centerY + (float) (radius * Math.sin(angle));
			paint.setColor(i == middle ? COLOR_CURRENT : COLOR_TEXT);
			paint.setAlpha((int) (255 * cos));
			canvas.save();
			canvas.scale(1, cos, centerX, y);
			canvas.drawText(data.get(i), centerX, y - textOffset, paint);
			canvas.restore();
		}
	}
}
