package com.zalbera.lib.widget.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
		List<String> items = new ArrayList<String>(24);
		for (int i = 0; i < 24; i++) {
			items.add(String.format("%02d", i));
		}
		super.setData(items);
		setItemIndex(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
	}
}
