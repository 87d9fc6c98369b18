/*
 * Receives touch events from the activity's map; only ACTION_UP reaches a branch, which reads the
 * activity's isLocated flag, and other actions fall through.
 */
package com.zalbera.rabbit.motorcade;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class LocationMapTouchListener implements BaiduMap.OnMapTouchListener {

    final LocationActivity activity;

    LocationMapTouchListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (activity.isLocated) {
                }
                break;
        }
    }

}
