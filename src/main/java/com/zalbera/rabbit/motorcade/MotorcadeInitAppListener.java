/*
 * When init data changes, this refreshes the apply button and the badges. It then redraws the team
 * popup's list, but only when both the popup and its adapter exist.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.InitAppResult;

class MotorcadeInitAppListener implements InitDataManager.InitDataListener {
    final MyMotorcadeActivity activity;

    MotorcadeInitAppListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitDataChanged(InitAppResult result) {
        activity.refreshApplyButtonOwn();
        activity.updateBadges();
        if (activity.motorcadePop != null && activity.motorcadePop.getAdapter() != null) {
            activity.motorcadePop.getAdapter().notifyDataSetChanged();
        }
    }
}
