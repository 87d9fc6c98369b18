/*
 * Wheel fixed to twelve month labels, 1 through 12 each with a month suffix, that opens on the
 * current month. The list is built once in a static block and shared by all instances. setData is
 * overridden to throw, so callers cannot replace the list; initPicker reaches the parent's setData
 * through super.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RtWheelMonthPicker extends WheelCurvedPicker {

    private int currentMonth;
    private List<String> months = monthNames;
    private static final List<String> monthNames = new ArrayList<>();

    static {
        for (int i = 1; i <= 12; i++) {
            monthNames.add(String.valueOf(i) + "月");
        }
    }

    public RtWheelMonthPicker(Context context) {
        super(context);
        initPicker();
    }

    public RtWheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker();
    }

    private void initPicker() {
        super.setData(months);
        // Calendar.MONTH is zero-based, hence the +1.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        setCurrentMonth(month);
    }

    @Override
    public void setData(List<String> data) {
        throw new RuntimeException("Set data will not allow here!");
    }

    public void setCurrentMonth(int month) {
        // Clamps the month to 1..12 and then maps it to a zero-based index: 0 selects index 0, 7
        // selects index 6 and 15 selects index 11.
        currentMonth = Math.max(month, 1);
        currentMonth = Math.min(currentMonth, 12);
        setItemIndex(currentMonth - 1);
    }
}
