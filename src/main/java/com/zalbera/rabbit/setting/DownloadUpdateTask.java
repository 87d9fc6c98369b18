/*
 * Asks the offline map to update every city whose element has its update flag set, swallowing each
 * city's failure.
 */
package com.zalbera.rabbit.setting;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

import java.util.List;

class DownloadUpdateTask implements Runnable {

	final DownloadFragment fragment;

	DownloadUpdateTask(DownloadFragment fragment) {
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
			// A null or empty list ends the run early.
			if (updateElements == null || updateElements.size() < 1) {
				return;
			}
			for (MKOLUpdateElement e : updateElements) {
				if (e.update == true) {
					// Losing the map mid-loop stops all later updates.
					if (fragment.offlineMap == null) {
						return;
					}
					try {
						fragment.offlineMap.update(e.cityID);
					}
					catch (Exception ignored) {

					}
				}
			}
		}
	}

}
