/*
 * Handles a year pick. It passes the year number to the day wheel, stores the year label in
 * DateTimePickerDialog and reports all five current selections.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import com.zalbera.lib.widget.wheelpicker.core.AbstractWheelPicker;
import com.zalbera.rabbit.util.NumberParser;

class YearChangeListener implements AbstractWheelPicker.OnWheelChangeListener {
    final DateTimePickerDialog dialog;

    YearChangeListener(DateTimePickerDialog dateTimePickerDialog) {
        this.dialog = dateTimePickerDialog;
    }

    @Override
    public void onWheelScrolling(float velocityX, float velocityY) {

    }

    @Override
    public void onWheelScrollStateChanged(int index) {
    }

    @Override
    public void onWheelSelected(int position, String value) {
        // Drops the trailing suffix character, so a year label becomes its number. If that does
        // not parse, the fallback is the previous selectedYear parsed with 1970 as its own
        // default. This is why the day wheel is updated before selectedYear is overwritten.
        dialog.dayPicker.setCurrentYear(NumberParser.parseIntOrDefault(value.substring(0, value.length() - 1), NumberParser.parseIntOrDefault(dialog.selectedYear, 1970)));
        // Re-applies the day wheel's own current day after the year change. postInvalidate then
        // schedules a redraw.
        dialog.dayPicker.setCurrentDay(dialog.dayPicker.getDay());
        dialog.dayPicker.postInvalidate();
        dialog.selectedYear = value;
        if (null != dialog.listener) {
            dialog.listener.onDateTimeChanged(dialog.selectedYear, dialog.selectedMonth, dialog.selectedDay, dialog.selectedHour, dialog.selectedMinute);
        }
    }
}
