/*
 * Snaps a stopped wheel forward to the next row boundary, then selects index plus offset plus one
 * and notifies the listener.
 */
package com.zalbera.lib.widget;

class WheelStepScrollRunnable implements Runnable {
	final int offset;
	final int index;
	final WheelScrollRunnable parent;

	WheelStepScrollRunnable(WheelScrollRunnable wheelscrollrunnable,
			int offsetIn, int indexIn) {
		super();

		this.parent = wheelscrollrunnable;
		this.offset = offsetIn;
		this.index = indexIn;
	}

	@Override
	public void run() {
		// Example: lastScrollY 350, remainder 86 and itemHeight 132 give a target of 350 - 86 +
		// 132 = 396.
		parent.view.smoothScrollTo(0,
				parent.view.lastScrollY - offset + parent.view.itemHeight);
		parent.view.selectedPosition = index + parent.view.offset + 1;
		parent.view.notifyListener();
	}
}
