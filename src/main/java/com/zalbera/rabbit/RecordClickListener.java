/*
 * Click handler for the center status tab; a tap starts RecordActivity from the main activity
 * instead of selecting the placeholder.
 */
package com.zalbera.rabbit;

import android.view.View;

import com.zalbera.rabbit.record.RecordActivity;

class RecordClickListener implements View.OnClickListener{
	
	final RabbitActivity activity;
	
	RecordClickListener(RabbitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		RecordActivity.launch(activity);
	}
}
