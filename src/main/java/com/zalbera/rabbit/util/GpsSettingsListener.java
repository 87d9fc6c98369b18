/*
 * Dialog click handler that ignores which button was pressed and hands its stored context to
 * MapLocationUtils.openLocationSettings.
 */
package com.zalbera.rabbit.util;

import android.content.Context;
import android.content.DialogInterface;

final class GpsSettingsListener implements DialogInterface.OnClickListener {
	/**
	 * Kept from construction for use when a click arrives.
	 */
	final Context context;

	GpsSettingsListener(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MapLocationUtils.openLocationSettings(context);
	}
}
