package com.zalbera.lib.widget.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;

import java.util.Calendar;

/**
 * Minutes "00" to "59", starting at the current minute. The item index is the minute.
 */
public class WheelMinutePicker extends WheelCurvedPicker {

	public WheelMinutePicker(Context context) {
		super(context);
		init();
	}

	public WheelMinutePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setData(twoDigits(0, 59));
		setItemIndex(Calendar.getInstance().get(Calendar.MINUTE));
	}
}
