/*
 * Restarts every offline map city whose status is 3, then reloads the fragment's map data with the
 * reloadList flag.
 */
package com.zalbera.rabbit.setting;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

import java.util.List;

class DownloadStartTask implements Runnable {

	final DownloadFragment fragment;
	final boolean reloadList;

	DownloadStartTask(DownloadFragment fragment, boolean reloadList) {
		this.fragment = fragment;
		this.reloadList = reloadList;
	}

	@Override
	public void run() {
		if (fragment.offlineMap != null) {
			// Locking on the offline map object keeps concurrent runs of this task from
			// interleaving their start calls.
			synchronized (fragment.offlineMap) {
				List<MKOLUpdateElement> updateElements = null;
				if (fragment.offlineMap == null) {
					return;
				}
				try {
					updateElements = fragment.offlineMap.getAllUpdateInfo();
				}
				catch (Exception ignored) {

				}
				if (updateElements != null && updateElements.size() > 0) {
					for (MKOLUpdateElement e : updateElements) {
						if (e.status == 3 && fragment.offlineMap != null && e != null) {
							try {
								fragment.offlineMap.start(e.cityID);
							}
							catch (Exception ignored) {
							}
						}
					}
				}
			}
		}
		// The reload runs outside the lock, even when the map is null or the lookup failed.
		fragment.reloadMapData(false, reloadList);
	}

}
