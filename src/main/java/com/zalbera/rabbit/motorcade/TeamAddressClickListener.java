/*
 * Debounced click handler that forwards each click to TeamAddressActivity.onClick, so ButterKnife
 * drops rapid repeat taps before they reach it.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TeamAddressClickListener extends DebouncingOnClickListener {
    final TeamAddressActivity activity;

    TeamAddressClickListener(TeamAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
