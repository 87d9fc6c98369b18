/*
 * Init callback that opens StartActivity's second gate when the application finishes initializing.
 */
package com.zalbera.rabbit.start;

import com.zalbera.rabbit.application.InitCallback;

class StartAppListener implements InitCallback {

	final StartActivity activity;

	StartAppListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit() {
		activity.enterMainIfReady(false, true);
	}
}
