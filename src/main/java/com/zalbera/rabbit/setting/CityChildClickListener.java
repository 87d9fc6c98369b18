/*
 * Handles a tap on a city row inside a group of the city list. It looks up the City in the
 * fragment's cityGroups for that group, then starts, pauses or resumes its offline download by
 * status code and network state. It refreshes the list and posts a CodedValue event with code 101.
 */
package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.setting.model.City;

import de.greenrobot.event.EventBus;

import java.util.List;

class CityChildClickListener implements ExpandableListView.OnChildClickListener {

	final CityListFragment fragment;

	CityChildClickListener(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		List<City> cities = fragment.cityGroups.get(groupPosition);
		// An empty or missing group returns false without posting any event.
		if (cities == null || cities.size() == 0) {
			return false;
		}
		City city = cities.get(childPosition);
		if (city != null) {
			// Status 0 with no network asks for confirmation instead of starting. Status 1 pauses
			// and any other status restarts, both only when a network is present.
			if(city.getStatus() == 0){
				if (NetworkUtils.getNetworkType(fragment.getActivity()) != 0) {
					fragment.startDownload(city);
					// 更新列表状态
					fragment.refreshHot();
	
				} else {
					fragment.confirmDownload(city.getCityID(), city.getCityName(), 1);
				}
			}else if(city.getStatus() == 1){
				if (NetworkUtils.getNetworkType(fragment.getActivity()) != 0) {
					fragment.pauseDownload(city);
					fragment.refreshHot();
				}
			}else {
				if (NetworkUtils.getNetworkType(fragment.getActivity()) != 0) {
					fragment.startDownload(city);
					// 更新列表状态
					fragment.refreshHot();
				}
			}
			EventBus.getDefault().post(new CodedValue<Integer>(101));
		}
		// Returning false leaves the list's default child-click handling in place.
		return false;
	}

}
