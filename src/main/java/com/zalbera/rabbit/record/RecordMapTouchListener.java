/*
 * Any touch on the Baidu map turns off following, so later fixes stop recentring it until the
 * location button is pressed.
 */
package com.zalbera.rabbit.record;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class RecordMapTouchListener implements BaiduMap.OnMapTouchListener {
    final RecordMapFragment fragment;

    RecordMapTouchListener(RecordMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouch(MotionEvent event) {
        fragment.following = false;
    }
}
