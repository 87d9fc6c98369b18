/*
 * Debounced click handler for the add-photo view; like every TeamCreateAuth click listener it
 * calls TeamCreateAuthActivity.onClick, so only the view passed in tells the clicks apart.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TeamCreateAuthAddPhotoClickListener extends DebouncingOnClickListener {
    final TeamCreateAuthActivity activity;

    TeamCreateAuthAddPhotoClickListener(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
