/*
 * A second debounced click binding that behaves like MarkMapPointClickListener, also routing the
 * tapped view to the activity's click method.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MarkMapPointClickListenerTwo extends DebouncingOnClickListener {
    final MarkMapPointActivity activity;

    MarkMapPointClickListenerTwo(MarkMapPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.click(view);
    }
}
