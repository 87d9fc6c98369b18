/*
 * Runnable that, when run, asks the held CyclingFragment to show its save dialog.
 */
package com.zalbera.rabbit.record;

class CyclingFragmentTask implements Runnable {
	final CyclingFragment fragment;

	CyclingFragmentTask(CyclingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showSaveDialog();
	}
}
