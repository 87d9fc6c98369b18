/*
 * Click listener on the list activity's load-more footer. It requests the current page again and
 * swaps the footer message for the progress spinner.
 */
package com.zalbera.rabbit.base;

import android.view.View;

class ActivityRetryListener implements View.OnClickListener {
    final BaseListActivity activity;

    ActivityRetryListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData(activity.page);
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
        activity.loadMoreText.setVisibility(View.INVISIBLE);
    }
}
