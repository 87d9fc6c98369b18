/*
 * Snaps a stopped wheel back by the partial-row remainder held in this offset field, not the
 * wheel's padding offset. It then selects index plus padding offset and notifies the listener.
 */
package com.zalbera.lib.widget;

class WheelOffsetScrollRunnable implements Runnable {
	final int offset;
	final int index;
	final WheelScrollRunnable parent;

	WheelOffsetScrollRunnable(WheelScrollRunnable parent, int offsetIn,
			int indexIn) {
		this.parent = parent;
		this.offset = offsetIn;
		this.index = indexIn;
	}

	@Override
	public void run() {
		parent.view.smoothScrollTo(0, parent.view.lastScrollY - offset);
		parent.view.selectedPosition = index + parent.view.offset;
		parent.view.notifyListener();
	}
}
