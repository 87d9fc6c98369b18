/*
 * Sends a debounced click on to the publish activity's onClick, which tells the source apart by
 * the view it is given.
 */
package com.zalbera.rabbit.person.motoactive;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PublishTypeClickListener extends DebouncingOnClickListener {
    PublishMotoActiveActivity activity;

    PublishTypeClickListener(PublishMotoActiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
