/*
 * Applies the elements loaded by its DownloadInfoLoadTask to the fragment. It refreshes the
 * downloading list with the task's enabled flag and turns the pause button on exactly when that
 * list is non-empty.
 */
package com.zalbera.rabbit.setting;

class DownloadInfoRefreshRunnable implements Runnable {

	final DownloadInfoLoadTask task;

	DownloadInfoRefreshRunnable(DownloadInfoLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.refreshDownloading(task.fragment.pendingElements, task.enabled);
		// Null pendingElements counts as empty and turns the button off.
		if (task.fragment.pendingElements != null
				&& task.fragment.pendingElements.size() > 0) {
			task.fragment.setPauseButtonState(true);
		} else {
			task.fragment.setPauseButtonState(false);
		}
		// The finished list is rebuilt and reset only when reloadList was set.
		if (task.reloadList) {
			task.fragment.refreshDowned(task.fragment.pendingElements);
			task.fragment.actOfflineDownedList.reset();
		}
	}

}
