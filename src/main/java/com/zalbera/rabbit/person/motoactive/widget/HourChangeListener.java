/*
 * Stores the hour picked on the hour wheel in DateTimePickerDialog and reports all five current
 * selections. Scrolling callbacks are ignored.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import com.zalbera.lib.widget.wheelpicker.core.AbstractWheelPicker;

class HourChangeListener implements AbstractWheelPicker.OnWheelChangeListener {
    final DateTimePickerDialog dialog;

    HourChangeListener(DateTimePickerDialog dateTimePickerDialog) {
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
        // Stored before notifying, so the listener sees the new hour together with the other
        // wheels' last values.
        dialog.selectedHour = value;
        if (null != dialog.listener) {
            dialog.listener.onDateTimeChanged(dialog.selectedYear, dialog.selectedMonth, dialog.selectedDay, dialog.selectedHour, dialog.selectedMinute);
        }
    }
}
