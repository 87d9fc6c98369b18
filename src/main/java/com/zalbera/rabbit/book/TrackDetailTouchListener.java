/*
 * Blocks sliding of the sliding layout while a touch on the attached view is in progress, and
 * allows sliding again on release or cancel.
 */
package com.zalbera.rabbit.book;

import android.view.MotionEvent;
import android.view.View;

class TrackDetailTouchListener implements View.OnTouchListener {
    final TrackDetailFragment fragment;

    TrackDetailTouchListener(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (fragment.slLayout != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    fragment.slLayout.setCanSlide(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    fragment.slLayout.setCanSlide(true);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
