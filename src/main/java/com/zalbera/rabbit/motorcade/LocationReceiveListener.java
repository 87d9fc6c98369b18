/*
 * Accepts a location fix only when it carries a city name: it then stops the client, keeps the fix
 * as lastLocation and passes it to updateMyLocation. Fixes without a city are ignored.
 */
package com.zalbera.rabbit.motorcade;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiveListener implements BDLocationListener {

    final LocationActivity activity;

    LocationReceiveListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (!TextUtils.isEmpty(location.getCity())) {
            activity.locationClient.stop();
            activity.lastLocation = location;
            activity.updateMyLocation(location);
        }
    }
}
