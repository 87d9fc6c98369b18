/*
 * When a finger lifts from the map while the activity has no location yet, schedules
 * MarkMapPointDelayedRunnable 500 ms later to look up the address at the map centre; other touch
 * actions are ignored.
 */
package com.zalbera.rabbit.motorcade;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class MarkMapPointTouchListener implements BaiduMap.OnMapTouchListener {

    final MarkMapPointActivity activity;

    MarkMapPointTouchListener(MarkMapPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!activity.hasLocation) {
                    // Reads the map center after the drag has settled
                    activity.mMapView.postDelayed(new MarkMapPointDelayedRunnable(this), 500);
                }
                break;
        }
    }

}
