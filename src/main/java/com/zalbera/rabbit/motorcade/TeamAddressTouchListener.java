/*
 * When a finger lifts off the map while the activity is not yet marked located, schedules
 * TeamAddressCenterTask 500 ms later on the map view, so the centre is read half a second after
 * the touch ends.
 */
package com.zalbera.rabbit.motorcade;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class TeamAddressTouchListener implements BaiduMap.OnMapTouchListener {
    final TeamAddressActivity activity;

    TeamAddressTouchListener(TeamAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!activity.located) {
                    activity.bmapView.postDelayed(new TeamAddressCenterTask(this),500);
                }
        }
    }
}
