/*
 * Retries a failed page load on tap: only while loadFailed is set does it clear the flag and call
 * loadMore again.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

class TeamNoticeClickListener implements View.OnClickListener {

    final TeamNoticeListFragment fragment;

    TeamNoticeClickListener(TeamNoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadFailed) {
            fragment.loadFailed = false;
            fragment.loadMore();
        }
    }
}
