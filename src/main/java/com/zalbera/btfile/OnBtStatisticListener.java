package com.zalbera.btfile;

/**
 * Called on the thread that feeds the cache, after each point and on pause and end.
 */
public interface OnBtStatisticListener {
	void onStatisticEnd(BtStatisticInfo info, BtStatisticStatus status);
}
