/*
 * When the app's init data changes, this refreshes the badge on the more-activity. The new result
 * itself is not read.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.InitAppResult;

class MoreInitAppListener implements InitDataManager.InitDataListener {
    final MyMotorcadeMoreActivity activity;

    MoreInitAppListener(MyMotorcadeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitDataChanged(InitAppResult result) {
        activity.updateBadge();
    }
}
