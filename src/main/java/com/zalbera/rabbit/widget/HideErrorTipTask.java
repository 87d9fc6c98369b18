/*
 * Runnable posted by ShowErrorTipTask that slides the error tip out when it fires.
 */
package com.zalbera.rabbit.widget;

class HideErrorTipTask implements Runnable {
	final ErrorTipPopup popup;

	HideErrorTipTask(ErrorTipPopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.slideOut();
	}
}
