/*
 * Handles a tap on a group header of the offline city list. The City at that position in
 * offlineCities drives the same start, pause or resume logic as a child tap, but only when its
 * flag equals the marker string checked below. Any non-null city then posts a CodedValue event
 * with code 101. False is returned so the list still handles the group click itself.
 */
package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.lib.util.StringUtils;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.setting.model.City;

import de.greenrobot.event.EventBus;

class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final CityListFragment fragment;

	CityGroupClickListener(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		City city = fragment.offlineCities.get(groupPosition);
		if (city != null) {
			// Cities with any other flag skip the download actions but still post the event.
			if (StringUtils.isEqual(city.getFlag(), "all_ctiy")) {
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
			}
			EventBus.getDefault().post(new CodedValue<Integer>(101));
		}
		return false;
	}

}
