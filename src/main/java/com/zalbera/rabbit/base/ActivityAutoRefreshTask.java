/*
 * Runnable that starts the list activity's pull-to-refresh from code and marks the activity as
 * loading.
 */
package com.zalbera.rabbit.base;

class ActivityAutoRefreshTask implements Runnable {
    final BaseListActivity activity;

    ActivityAutoRefreshTask(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.mPtrFrameLayout.autoRefresh(true);
        activity.loading = true;
    }
}
