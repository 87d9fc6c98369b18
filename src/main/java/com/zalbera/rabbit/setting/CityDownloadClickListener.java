/*
 * Dialog click handler that starts the offline download of one city id on the fragment's offline
 * map. It then refreshes the list the dialog came from and posts an event on the default EventBus.
 */
package com.zalbera.rabbit.setting;

import android.content.DialogInterface;

import com.zalbera.rabbit.base.CodedValue;

import de.greenrobot.event.EventBus;

class CityDownloadClickListener implements DialogInterface.OnClickListener {
    final CityListFragment fragment;
    final int cityId;
    final int mode;

    CityDownloadClickListener(CityListFragment fragment, int cityId, int mode) {
        this.fragment = fragment;
        this.cityId = cityId;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no offline map nothing is started, refreshed or posted.
        if (this.fragment.offlineMap == null)
            return;
        try {
            this.fragment.offlineMap.start(this.cityId);
        } catch (Exception e) {
        }
        // Mode 0 rebinds the search results; any other mode refreshes the hot list, even if start
        // threw.
        if (this.mode == 0)
            this.fragment.updateSearchAdapter(this.fragment.searchCities);
        else
            fragment.refreshHot();

        // broadcast event code 99 to subscribers
        EventBus.getDefault().post(new CodedValue<>(99));
    }
}
