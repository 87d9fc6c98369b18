package com.zalbera.lib.widget.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
		List<String> items = new ArrayList<String>(60);
		for (int i = 0; i < 60; i++) {
			items.add(String.format("%02d", i));
		}
		super.setData(items);
		setItemIndex(Calendar.getInstance().get(Calendar.MINUTE));
	}
}
