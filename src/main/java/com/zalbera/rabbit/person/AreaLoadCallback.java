/*
 * Receives areas from the shared-preferences cache and posts them to the UI thread, where
 * AreaLoadRunnable closes the loading indicator and opens the area dialog.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.webEntity.Area;

/**
 * @packAge com.zalbera.rabbit.person
 */
class AreaLoadCallback implements SharedPrefsCache.LoadCallback<Area[]> {
	final ConvertClickListener clickListener;

	AreaLoadCallback(ConvertClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onLoaded(Area[] areas) {
		clickListener.activity.runOnUiThread(new AreaLoadRunnable(this,areas));
	}
}
