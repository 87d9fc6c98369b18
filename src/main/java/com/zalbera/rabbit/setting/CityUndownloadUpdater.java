package com.zalbera.rabbit.setting;

import com.zalbera.rabbit.R;

/**
 * UI step of CityUpdateLoader. It sets the not-downloaded local style, then rebinds the hot
 * list and the grouped lists.
 */
class CityUndownloadUpdater implements Runnable {
    final CityUpdateLoader parent;

    CityUndownloadUpdater(CityUpdateLoader parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        // Blank text, with statusColors[2] for both colors.
        this.parent.fragment.setLocalStatus("", this.parent.fragment.statusColors[2], this.parent.fragment.statusColors[2],
                R.mipmap.ico_offline_undownload);
        this.parent.fragment.updateHotAdapter(this.parent.fragment.hotCities);
        this.parent.fragment.updateChildAdapter(this.parent.fragment.offlineCities, this.parent.fragment.cityGroups);
    }
}
