/*
 * Background for WheelView that draws two short horizontal lines, one inset from each side, across
 * the vertical middle of the selected row, using the wheel's dividerPaint and viewWidth.
 */
package com.zalbera.lib.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.zalbera.lib.util.DisplayUtils;

class WheelDividerDrawable extends Drawable {
	final WheelView view;

	WheelDividerDrawable(WheelView view) {
		super();
		this.view = view;
	}

	@Override
	public void draw(Canvas canvas) {
		int yFrom = 0;
		int yTo = 0;
		int factorXFrom = 0;
		int factorXTo = 0;

		factorXFrom = DisplayUtils.dp2px(view.getContext(), 40.0f);
		factorXTo = DisplayUtils.dp2px(view.getContext(), 70.0f);
		yFrom = view.getSelectionBounds()[0];
		yTo = view.getSelectionBounds()[1];
		// vertical middle of the selected item
		int y = (yFrom + yTo) / 2;

		canvas.drawLine(0 + factorXFrom, y, factorXTo + factorXFrom, y,
				view.dividerPaint);
		canvas.drawLine(view.viewWidth - factorXFrom - factorXTo, y,
				view.viewWidth - factorXFrom, y, view.dividerPaint);
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}
}
