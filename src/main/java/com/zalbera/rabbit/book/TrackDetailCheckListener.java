/*
 * Drives the fragment's photo markers from a checkbox: checking it clears the markers and
 * unchecking it redraws them.
 */
package com.zalbera.rabbit.book;

import android.widget.CompoundButton;

class TrackDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TrackDetailFragment fragment;

    TrackDetailCheckListener(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Here checked means markers removed, and unchecked means markers drawn.
        if (isChecked) {
            fragment.clearPhotoMarkers();
        } else {
            fragment.refreshPhotoMarkers();
        }
    }
}
