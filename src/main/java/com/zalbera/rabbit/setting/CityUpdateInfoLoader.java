/*
 * Worker pass that reads all offline-map update info and applies each element to the fragment's
 * search results. It then posts CityUpdateInfoCallback to refresh the search list. Elements are
 * applied only while the search view is showing and searchCities exists.
 */
package com.zalbera.rabbit.setting;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zalbera.rabbit.task.TaskPool;

import java.util.List;

class CityUpdateInfoLoader implements Runnable {
    final CityListFragment fragment;

    CityUpdateInfoLoader(CityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<MKOLUpdateElement> updateElements = null;
        // Without an offline map the loader returns before posting, so no refresh happens.
        if (fragment.offlineMap == null)
            return;
        try {
            updateElements = fragment.offlineMap.getAllUpdateInfo();
        } catch (Exception e) {
        }
        if (updateElements != null && updateElements.size() > 0)
            for (MKOLUpdateElement ele : updateElements) {
                if (fragment.showingSearch && fragment.searchCities != null) {
                    fragment.applyUpdate(fragment.searchCities, ele);
                }
            }

        // If TaskPool marked this task cancelled, the refresh callback is not posted.
        if (TaskPool.isCanceled(this))
            return;
        TaskPool.post(this.toString(), new CityUpdateInfoCallback(this));
    }
}
