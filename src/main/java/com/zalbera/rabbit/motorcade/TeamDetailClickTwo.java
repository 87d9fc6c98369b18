/*
 * Forwards clicks on its bound view to the activity's onClick, after the debounce filter has
 * removed quick repeat taps.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TeamDetailClickTwo extends DebouncingOnClickListener {
    final TeamDetailActivity activity;

    TeamDetailClickTwo(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
