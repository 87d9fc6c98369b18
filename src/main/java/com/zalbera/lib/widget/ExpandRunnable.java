/*
 * When run, stores in collapseOffset how much taller the view is than its content text view at
 * that moment.
 */
package com.zalbera.lib.widget;

class ExpandRunnable implements Runnable {
	final ExpandableTextView view;

	ExpandRunnable(ExpandableTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		this.view.collapseOffset = this.view.getHeight()
				- view.contentTextView.getHeight();
	}

}
