/*
 * Loads the data behind a map reload. It fetches all update elements from the offline map into the
 * fragment's pendingElements. Unless TaskPool reports this task cancelled, it then posts a
 * DownloadInfoRefreshRunnable to apply them and posts a code 99 event.
 */
package com.zalbera.rabbit.setting;

import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.task.TaskPool;

import de.greenrobot.event.EventBus;

class DownloadInfoLoadTask implements Runnable {

	final DownloadFragment fragment;
	final boolean enabled;
	final boolean reloadList;

	DownloadInfoLoadTask(DownloadFragment fragment, boolean enabled,
			boolean reloadList) {
		this.fragment = fragment;
		this.enabled = enabled;
		this.reloadList = reloadList;
	}

	@Override
	public void run() {
		if (fragment.offlineMap != null) {
			try {
				// A failed fetch leaves the previous pendingElements in place.
				fragment.pendingElements = fragment.offlineMap.getAllUpdateInfo();
			} catch (Exception ignored) {
			}
			if (!TaskPool.isCanceled(this)) {
				// The task's own toString serves as the post key.
				TaskPool.post(this.toString(), new DownloadInfoRefreshRunnable(this));
				EventBus.getDefault().post(new CodedValue<Integer>(99));
			}
		}
	}

}
