/*
 * Runs on the UI thread with the loaded areas: it hides the loading indicator first, then shows
 * the area dialog.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.net.webEntity.Area;

/**
 * @packAge com.zalbera.rabbit.person
 */
class AreaLoadRunnable implements Runnable {
	final AreaLoadCallback callback;
	final Area[] areas;

	AreaLoadRunnable(AreaLoadCallback callback, Area[] areas) {
		this.callback = callback;
		this.areas = areas;
	}

	@Override
	public void run() {
		callback.clickListener.activity.hideLoading();
		callback.clickListener.activity.showAreaDialog(areas);
	}
}
