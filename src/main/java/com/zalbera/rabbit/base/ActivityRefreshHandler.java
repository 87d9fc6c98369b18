/*
 * Pull-to-refresh handler for the list activity. The pull is allowed when the content can be
 * pulled down at its top, and a refresh reloads from the first page.
 */
package com.zalbera.rabbit.base;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ActivityRefreshHandler implements PtrHandler {
    final BaseListActivity activity;

    ActivityRefreshHandler(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Zeroing and then incrementing leaves page at 1, so a refresh requests page 1 whatever
        // page the list had reached.
        activity.page = 0;
        activity.page ++;
        activity.loadData(activity.page);
    }
}
