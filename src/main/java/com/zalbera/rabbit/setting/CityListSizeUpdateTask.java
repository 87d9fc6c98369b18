/*
 * Shows the formatted download size of a searched offline-map record in the fragment's local size
 * label.
 */
package com.zalbera.rabbit.setting;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.zalbera.lib.util.FileUtils;
import com.zalbera.rabbit.util.PrefsStore;

class CityListSizeUpdateTask implements Runnable {

	final CityListFragment fragment;
	final MKOLSearchRecord record;

	CityListSizeUpdateTask(CityListFragment fragment, MKOLSearchRecord record) {
		this.fragment = fragment;
		this.record = record;
	}

	@Override
	public void run() {
		// The label changes only when it exists and the record's city name equals the stored
		// current city; otherwise nothing happens.
		if (fragment.mLocalSizeTv != null && record.cityName.equals(PrefsStore.getCity())) {
			fragment.mLocalSizeTv.setText(FileUtils.formatFileSize(record.size));
		}
	}

}
