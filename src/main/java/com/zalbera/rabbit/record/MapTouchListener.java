/*
 * Forwards every touch on the view to the fragment's pageContainer and returns true, so the view
 * itself never handles the event.
 */
package com.zalbera.rabbit.record;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final MapWapperFragment fragment;

    MapTouchListener(MapWapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.pageContainer.dispatchTouchEvent(event);
        return true;
    }
}
