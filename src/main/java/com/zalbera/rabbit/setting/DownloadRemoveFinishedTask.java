/*
 * Removes from the offline map every city whose update element reports a ratio of 0, ignoring
 * individual remove failures.
 */
package com.zalbera.rabbit.setting;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

import java.util.List;

class DownloadRemoveFinishedTask implements Runnable {

	final DownloadFragment fragment;

	DownloadRemoveFinishedTask(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<MKOLUpdateElement> updateElements = null;
		if (fragment.offlineMap != null) {
			try {
				updateElements = fragment.offlineMap.getAllUpdateInfo();
			}
			catch (Exception ignored) {

			}
			// A null list from a failed lookup ends the run.
			if (updateElements == null) {
				return;
			}
			for (MKOLUpdateElement e : updateElements) {
				if (e.ratio == 0) {
					// A missing map ends the whole loop, leaving later cities unremoved.
					if (fragment.offlineMap == null || e == null) {
						return;
					}
					try {
						fragment.offlineMap.remove(e.cityID);
					}
					catch (Exception ignored) {

					}
				}
			}
		}
	}

}
