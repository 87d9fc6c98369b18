package com.zalbera.lib.widget.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;

import java.util.Calendar;

/**
 * Hours "00" to "23", starting at the current hour. The item index is the hour.
 */
public class WheelHourPicker extends WheelCurvedPicker {

	public WheelHourPicker(Context context) {
		super(context);
		init();
	}

	public WheelHourPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setData(twoDigits(0, 23));
		setItemIndex(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
	}
}
