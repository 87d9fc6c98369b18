/*
 * Opens CyclingFragment's save dialog; CyclingStatsListener posts it to the main thread when the
 * status code is 10.
 */
package com.zalbera.rabbit.record;

class CyclingRefreshTask implements Runnable {

    final CyclingFragment fragment;

    CyclingRefreshTask(CyclingFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		fragment.showSaveDialog();
	}
}
