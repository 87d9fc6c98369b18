/*
 * Passes the empty-view popup's retry action on to the base activity's retryLoad method.
 */
package com.zalbera.rabbit.base;

import com.zalbera.rabbit.widget.EmptyViewPopup;

class ActivityRetryCallback implements EmptyViewPopup.RetryListener {
    final BaseActivity activity;

    ActivityRetryCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.retryLoad();
    }
}
