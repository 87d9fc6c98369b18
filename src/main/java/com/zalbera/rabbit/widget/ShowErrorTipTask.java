/*
 * Slides the tip text from -tipHeight to 0 over 200 ms and schedules the popup's autoHideTask for
 * five seconds later.
 */
package com.zalbera.rabbit.widget;

import android.animation.ObjectAnimator;

class ShowErrorTipTask implements Runnable {
	final ErrorTipPopup popup;

	ShowErrorTipTask(ErrorTipPopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		ObjectAnimator.ofFloat(popup.tipText, "translationY", -popup.tipHeight, 0).setDuration(200).start();
		popup.tipContainer.postDelayed(popup.autoHideTask, 5000);
	}
}
