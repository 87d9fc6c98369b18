/*
 * Reloads hot and offline city data into the fragment, running both loads before refreshHot
 * updates the list.
 */
package com.zalbera.rabbit.setting;

/**
 *
 * 刷新城市列表
 *
 */
class CityListRefreshTask implements Runnable {

	final CityListFragment fragment;

	CityListRefreshTask(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadHotCities();
		fragment.loadOfflineCities();
		fragment.refreshHot();
	}

}
