/*
 * Pauses every offline map download whose status is 1 or 2. It then reloads the fragment's map
 * data, rebuilding the finished list only when reloadList is set.
 */
package com.zalbera.rabbit.setting;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

import java.util.List;

class DownloadPauseTask implements Runnable {

	final DownloadFragment fragment;
	final boolean reloadList;

	DownloadPauseTask(DownloadFragment fragment, boolean reloadList) {
		this.fragment = fragment;
		this.reloadList = reloadList;
	}

	@Override
	public void run() {

		List<MKOLUpdateElement> elements = null;
		if (fragment.offlineMap != null) {
			try {
				elements = fragment.offlineMap.getAllUpdateInfo();
			}
			catch (Exception ignored) {

			}
			if (elements != null) {
				for (MKOLUpdateElement e : elements) {
					// Null entries are skipped and each pause failure is swallowed, so the
					// remaining cities are still paused.
					if (e == null) {
						continue;
					}
					if(e.status == 1||e.status == 2){
						// If the map becomes null mid-loop, the run ends without reloading.
						if (fragment.offlineMap == null) {
							return;
						}
						try {
							fragment.offlineMap.pause(e.cityID);
						}
						catch (Exception ignored) {

						}
					}
				}
			}

			fragment.reloadMapData(false, reloadList);
		}
	}

}
