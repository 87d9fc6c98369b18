/*
 * Receives a location fix and copies its province, city and district onto the activity's user. It
 * then schedules a LocationUpdateRunnable one second later and stops the location client.
 */
package com.zalbera.rabbit.person;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbera.rabbit.helper.LocationHelper;

class InfomationLocationListener implements BDLocationListener {
    final InfomationActivity activity;

    InfomationLocationListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix returns at once and leaves the user unchanged.
        if (bdLocation == null)
            return;
        activity.user.setProvince(bdLocation.getProvince());
        activity.user.setCity(bdLocation.getCity());
        activity.user.setRegion(bdLocation.getDistrict());
        // The delayed update and the stopClient call both happen only while locationText is bound;
        // otherwise neither runs here.
        if (activity.locationText != null) {
            activity.locationText.postDelayed(new LocationUpdateRunnable(this,bdLocation), 1000L);
            LocationHelper.Helper.stopClient();
        }
    }
}
