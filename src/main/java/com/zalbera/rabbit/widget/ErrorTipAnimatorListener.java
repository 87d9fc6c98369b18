/*
 * Finishes the slide-out by marking the tip hidden and closing the ErrorTipPopup, so the window
 * goes away only after the text has moved off view.
 */
package com.zalbera.rabbit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ErrorTipAnimatorListener extends AnimatorListenerAdapter {
	final ErrorTipPopup popup;

	ErrorTipAnimatorListener(ErrorTipPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		popup.tipHidden = true;
		popup.dismiss();
	}
}
