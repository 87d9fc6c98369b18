/*
 * Tick callback for Anticlockwise. Each tick either counts remainingSeconds down by one and
 * redraws, or ends the countdown.
 */
package com.zalbera.rabbit.login.widget;

import android.widget.Chronometer;

class CountdownTickListener implements Chronometer.OnChronometerTickListener {
	final Anticlockwise owner;

	CountdownTickListener(Anticlockwise chronometer) {
		owner = chronometer;
	}

	@Override
	public void onChronometerTick(Chronometer rabbit) {
		// Starting from 3, the ticks show 2, 1 and 0, and the next tick stops the view. A negative
		// count skips stop and completion but is still reset to 0 with the label restored.
		if (owner.remainingSeconds <= 0) {
			if (owner.remainingSeconds == 0) {
				owner.stop();
				if (owner.completeListener != null) {
					owner.completeListener.onTimeComplete();
				}
			}
			owner.remainingSeconds = 0;
			owner.setText("发送验证码");
		} else {
			owner.remainingSeconds--;
			owner.updateCountdownText();
		}
	}
}
