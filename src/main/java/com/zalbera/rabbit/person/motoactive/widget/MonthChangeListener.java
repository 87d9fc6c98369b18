/*
 * Handles a month pick. It passes the month number to the day wheel, stores the month label in
 * DateTimePickerDialog and reports all five current selections.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import com.zalbera.lib.widget.wheelpicker.core.AbstractWheelPicker;
import com.zalbera.rabbit.util.NumberParser;

class MonthChangeListener implements AbstractWheelPicker.OnWheelChangeListener {
    final DateTimePickerDialog dialog;

    MonthChangeListener(DateTimePickerDialog picker) {
        this.dialog = picker;
    }

    @Override
    public void onWheelScrolling(float velocityX, float velocityY) {

    }

    @Override
    public void onWheelScrollStateChanged(int index) {
    }

    @Override
    public void onWheelSelected(int position, String value) {
        // Drops the trailing suffix character, so a label of 3 plus the month character gives 3.
        // If that does not parse, the fallback is the previous selectedMonth parsed with 1 as its
        // own default. This is why the day wheel is updated before selectedMonth is overwritten.
        dialog.dayPicker.setCurrentMonth(NumberParser.parseIntOrDefault(value.substring(0, value.length() - 1), NumberParser.parseIntOrDefault(dialog.selectedMonth, 1)));
        // Re-applies the day wheel's own current day after the month change. postInvalidate then
        // schedules a redraw.
        dialog.dayPicker.setCurrentDay(dialog.dayPicker.getDay());
        dialog.dayPicker.postInvalidate();
        dialog.selectedMonth = value;
        if (null != dialog.listener) {
            dialog.listener.onDateTimeChanged(dialog.selectedYear, dialog.selectedMonth, dialog.selectedDay, dialog.selectedHour, dialog.selectedMinute);
        }
    }
}
