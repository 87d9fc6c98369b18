package com.zalbera.lib.widget.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;

import java.util.Calendar;

/**
 * Days "01" to the last day of the month set by setCurrentYear and setCurrentMonth (today's by
 * default). The item index is the day minus one.
 */
public class WheelDayPicker extends WheelCurvedPicker {
	private int year;
	private int month;

	public WheelDayPicker(Context context) {
		super(context);
		init();
	}

	public WheelDayPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH) + 1;
		fillDays();
		setCurrentDay(now.get(Calendar.DAY_OF_MONTH));
	}

	private void fillDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		super.setData(twoDigits(1, days));
	}

	public void setCurrentYear(int year) {
		this.year = year;
		fillDays();
	}

	/**
	 * month 1 to 12.
	 */
	public void setCurrentMonth(int month) {
		this.month = Math.max(1, Math.min(month, 12));
		fillDays();
	}

	/**
	 * Selects the day, clamped to the month: 31 in February 2016 selects "29".
	 */
	public void setCurrentDay(int day) {
		setItemIndex(Math.max(1, Math.min(day, data.size())) - 1);
	}

	public int getDay() {
		return getItemIndex() + 1;
	}
}
