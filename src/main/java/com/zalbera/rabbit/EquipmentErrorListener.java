/*
 * Error callback passed with the equipment-list request in RabbitActivity.loadEquipmentList; it
 * keeps a reference to the activity.
 */
package com.zalbera.rabbit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EquipmentErrorListener implements Response.ErrorListener{
	
	final RabbitActivity activity;
	
	EquipmentErrorListener(RabbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
