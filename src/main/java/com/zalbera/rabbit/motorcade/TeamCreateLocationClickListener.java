/*
 * Debounced click handler for the location view; the click goes to TeamCreateActivity.click,
 * shared by all TeamCreate click listeners.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TeamCreateLocationClickListener extends DebouncingOnClickListener {
    final TeamCreateActivity activity;

    TeamCreateLocationClickListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.click(view);
    }
}
