/*
 * Retries a failed load only when hasLoadError is set, and clears the flag first, so repeat taps
 * do nothing until it is set again.
 */
package com.zalbera.rabbit.friend;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FriendListFragment fragment;

    RetryClickListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (this.fragment.hasLoadError) {
            this.fragment.hasLoadError = false;
            this.fragment.loadMore();
        }
    }
}
