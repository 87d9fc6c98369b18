/*
 * Runnable posted by CityLocalTextUpdater's parent loader. It writes the stored city into the
 * fragment's local label, when that view exists, then refreshes the local status.
 */
package com.zalbera.rabbit.setting;

import com.zalbera.rabbit.util.PrefsStore;

class CityLocalTextUpdater implements Runnable {
    final CityUpdateLoader parent;

    CityLocalTextUpdater(CityUpdateLoader parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        if (this.parent.fragment.mLocalText != null)
            this.parent.fragment.mLocalText.setText(PrefsStore.getCity());
        this.parent.fragment.updateLocalStatus();
    }
}
