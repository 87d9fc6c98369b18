package com.zalbera.btfile;

/**
 * State reported with each statistics update: 0 recording (new point), 1 paused, 2 ended.
 */
public class BtStatisticStatus {
	public int status;

	public void copy(BtStatisticStatus s) {
		status = s.status;
	}

	@Override
	public String toString() {
		return "BtStatisticStatus{status=" + status + "}";
	}
}
