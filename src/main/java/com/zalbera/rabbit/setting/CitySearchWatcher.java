/*
 * Runs an offline-map city search on every change in the search text and rebinds the fragment's
 * search list with the results. Only onTextChanged does any work. The fragment's searchCities list
 * is cleared and refilled in place, so each query replaces the earlier results instead of adding
 * to them.
 */
package com.zalbera.rabbit.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.zalbera.lib.util.StringUtils;

import java.util.ArrayList;

class CitySearchWatcher implements TextWatcher {
    final CityListFragment fragment;

    CitySearchWatcher(CityListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // view mode 0 while the query is blank, 1 while searching
        if (s == null || StringUtils.isBlank(s.toString())) {
            this.fragment.setViewMode(0);
            return;
        }
        this.fragment.setViewMode(1);
        // Cleared before the search, so results of the previous query never mix with the new ones.
        if (this.fragment.searchCities != null && this.fragment.searchCities.size() > 0)
            this.fragment.searchCities.clear();
        if (this.fragment.offlineMap == null)
            return;
        ArrayList<MKOLSearchRecord> records = null;
        try {
            // The query is trimmed, so "  abc " searches for "abc"; an exception here leaves
            // records null.
            records = this.fragment.offlineMap.searchCity(s.toString().trim());
        } catch (Exception e) {
        }
        // A null result empties the adapter directly instead of rebinding searchCities.
        if (records == null) {
            if (this.fragment.searchCityAdapter != null)
                this.fragment.searchCityAdapter.setCities(null);
        } else {
            this.fragment.addSearchCities(records);
            this.fragment.updateSearchAdapter(this.fragment.searchCities);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
