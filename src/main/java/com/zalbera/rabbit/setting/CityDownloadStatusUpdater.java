/*
 * Reads the offline map's update list and pushes the progress ratio and status of the fragment's
 * local city into the fragment through setCityProgress.
 */
package com.zalbera.rabbit.setting;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

import java.util.List;

/**
 * 
 * 更新当前地区下载状态
 * 
 */
class CityDownloadStatusUpdater implements Runnable {

	final CityListFragment fragment;

	CityDownloadStatusUpdater(CityListFragment fragment) {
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
			// A failed or null lookup ends the run without touching the UI.
			if (updateElements == null) {
				return;
			}
			for(MKOLUpdateElement e:updateElements){
				// Every matching element is applied in list order, so the last match wins.
				if(e.cityID == fragment.localCity.getCityID()){
					fragment.setCityProgress(fragment.localCity, e.ratio, e.status);
				}
			}
		}
	}

}
