/*
 * Debounced click handler for the back-photo view; the click goes to
 * TeamCreateAuthActivity.onClick with the clicked view as its only context.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TeamCreateAuthBackPhotoClickListener extends DebouncingOnClickListener {
    final TeamCreateAuthActivity activity;

    TeamCreateAuthBackPhotoClickListener(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
