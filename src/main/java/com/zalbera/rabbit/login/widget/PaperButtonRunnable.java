/*
 * Runnable that calls PaperButton.runDelayedAction whenever it is posted.
 */
package com.zalbera.rabbit.login.widget;

class PaperButtonRunnable implements Runnable {
	final PaperButton rabbit;

	PaperButtonRunnable(PaperButton button) {
		rabbit = button;
	}

	@Override
	public void run() {
		rabbit.runDelayedAction();
	}
}
