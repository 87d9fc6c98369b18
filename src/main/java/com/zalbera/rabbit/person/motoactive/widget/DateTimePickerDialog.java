/*
 * Dialog with five wheels for year, month, day, hour and minute. Each wheel has its own change
 * listener. That listener stores the picked label in one of the selected fields and then reports
 * all five current labels to OnDateTimeChangedListener. The year and month listeners first push
 * the new value into the day wheel. The cancel view only dismisses the dialog.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.lib.widget.wheelpicker.widget.curved.WheelDayPicker;
import com.zalbera.lib.widget.wheelpicker.widget.curved.WheelHourPicker;
import com.zalbera.lib.widget.wheelpicker.widget.curved.WheelMinutePicker;
import com.zalbera.rabbit.R;

public class DateTimePickerDialog extends BaseDialog implements View.OnClickListener {
    private RtWheelYearPicker yearPicker;
    private RtWheelMonthPicker monthPicker;
    private TextView cancelView;
    /**
     * Package-visible because the year and month listeners update its year and month.
     */
    WheelDayPicker dayPicker;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    OnDateTimeChangedListener listener;

    /**
     * Shared state written by the wheel listeners. These labels are reported for any wheel the
     * user has not moved yet.
     */
    String selectedYear = "1970年";
    String selectedMonth = "1月";
    String selectedDay = "01";
    String selectedHour = "09";
    String selectedMinute = "00";


    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.listener = listener;
    }

    public DateTimePickerDialog() {

    }

    public DateTimePickerDialog(Context context) {
        super(context, R.layout.dlg_datetime_wheel_picker);
        initViews();
    }


    private void initViews() {
        yearPicker = (RtWheelYearPicker) findViewById(R.id.rwyp_year);
        monthPicker = (RtWheelMonthPicker) findViewById(R.id.rwmp_month);
        dayPicker = (WheelDayPicker) findViewById(R.id.wdp_day);
        hourPicker = (WheelHourPicker) findViewById(R.id.whp_hour);
        minutePicker = (WheelMinutePicker) findViewById(R.id.wmp_minute);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        yearPicker.setOnWheelChangeListener(new YearChangeListener(this));
        monthPicker.setOnWheelChangeListener(new MonthChangeListener(this));
        dayPicker.setOnWheelChangeListener(new DayChangeListener(this));
        hourPicker.setOnWheelChangeListener(new HourChangeListener(this));
        minutePicker.setOnWheelChangeListener(new MinuteChangeListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnDateTimeChangedListener {
        /**
         * Values are the wheel labels as shown, suffixes included, so a month arrives as a label
         * such as 3 followed by the month character, not as a bare number.
         */
        void onDateTimeChanged(String year, String month, String day, String hour, String minute);
    }

}
