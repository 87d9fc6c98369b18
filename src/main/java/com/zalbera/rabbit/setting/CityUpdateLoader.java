/*
 * Rebuilds the download state of every city list on a worker. It resets the hot, offline and
 * grouped lists and the local city, reloads all offline-map update info into the fragment, and
 * applies each element to every list. Afterwards it posts CityUndownloadUpdater to restyle and
 * rebind the lists, and posts CityLocalTextUpdater only when some element matched the stored city.
 */
package com.zalbera.rabbit.setting;

import android.text.TextUtils;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zalbera.rabbit.setting.model.City;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.PrefsStore;

import java.util.List;

class CityUpdateLoader implements Runnable {
    final CityListFragment fragment;


    CityUpdateLoader(CityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Resetting happens before the null check, so with no offline map the lists stay reset and
        // nothing is posted to the UI.
        fragment.resetCities(fragment.hotCities);
        fragment.resetCities(fragment.offlineCities);
        for (List<City> groupCities : fragment.cityGroups) {
            fragment.resetCities(groupCities);
        }
        fragment.resetLocalCity();
        if (fragment.offlineMap == null)
            return;
        try {
            // Stored on the fragment rather than a local; if the call throws, the previous value
            // stays.
            fragment.updateElements = fragment.offlineMap.getAllUpdateInfo();
        } catch (Exception e) {
        }
        boolean localFound = false;
        if (fragment.updateElements != null && fragment.updateElements.size() > 0) {
            for (MKOLUpdateElement ele : fragment.updateElements) {
                fragment.applyUpdate(fragment.hotCities, ele);
                fragment.applyUpdate(fragment.offlineCities, ele);
                for (List<City> groupCities : fragment.cityGroups) {
                    fragment.applyUpdate(groupCities, ele);
                }
                // Substring match: the stored city name only has to appear inside the element's
                // name. The label update is posted once, after the list refresh below.
                if (!TextUtils.isEmpty(PrefsStore.getCity()) && ele.cityName.contains(PrefsStore.getCity())) {
                    fragment.updateLocalCity(ele);
                    localFound = true;
                }
            }
        }

        if (TaskPool.isCanceled(this))
            return;
        TaskPool.post(this.toString(), new CityUndownloadUpdater(this));
        // Posted after CityUndownloadUpdater, so its blank local style does not overwrite the status.
        if (localFound)
            TaskPool.post(this.toString(), new CityLocalTextUpdater(this));
    }
}
