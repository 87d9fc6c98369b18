/*
 * Sends clicks to the activity's onClick through butterknife's DebouncingOnClickListener, which
 * suppresses rapid repeat clicks before doClick is reached.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AllRankClickListener extends DebouncingOnClickListener {
    final AllRankActivity activity;

    AllRankClickListener(AllRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
