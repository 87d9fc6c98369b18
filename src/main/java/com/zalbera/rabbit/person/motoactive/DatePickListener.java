/*
 * Applies a date and time picked in the dialog to the publish screen: it stores the parts in the
 * activity's model and shows them on the start-time label, switching the label from hint to normal
 * color.
 */
package com.zalbera.rabbit.person.motoactive;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.motoactive.widget.DateTimePickerDialog;

class DatePickListener implements DateTimePickerDialog.OnDateTimeChangedListener {
	final PublishMotoActiveActivity activity;

	DatePickListener(PublishMotoActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateTimeChanged(String year, String month, String day, String hour, String minute) {
		if (this.activity.tvStartTime != null) {
			if (this.activity.tvStartTime != null) {
				// Drops the 年 and 月 suffix characters that the year and month values may carry, so
				// the model and the "year-month-day hour:minute" label get bare numbers.
				year = year.replace("年", "");
				month = month.replace("月", "");
				this.activity.activeModel.setStartTime(year, month, day, hour, minute);
				this.activity.tvStartTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
				this.activity.tvStartTime.setTextColor(this.activity.getResources().getColor(R.color.act_publish_moto_active_black));
			}
		}
	}

}
