/*
 * Animates PaperButton's ripple. Each message multiplies the radius by 1.5, lowers the alpha by 8
 * and redraws. It posts itself again after 20 ms while the alpha stays above 0, so an alpha of 40
 * takes five steps.
 */
package com.zalbera.rabbit.login.widget;

import android.os.Handler;
import android.os.Message;

class PaperButtonHandler extends Handler {
	final PaperButton rabbit;

	PaperButtonHandler(PaperButton button) {
		rabbit = button;
	}

	@Override
	public void handleMessage(Message message) {
		rabbit.rippleRadius = (float) ((double) rabbit.rippleRadius * 1.5D);
		rabbit.rippleAlpha = rabbit.rippleAlpha - 8;
		rabbit.invalidate();
		if (rabbit.rippleAlpha > 0) {
			rabbit.rippleHandler.sendEmptyMessageDelayed(0, 20L);
		}
	}
}
