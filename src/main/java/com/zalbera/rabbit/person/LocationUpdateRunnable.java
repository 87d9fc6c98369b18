/*
 * Runs on the UI thread one second after a location fix. If locationText is still bound, it shows
 * the province and city joined by a dot, for example "A.B". It then sends the user to
 * UserApi2.editUser, with UserInfoResponseListener handling the reply.
 */
package com.zalbera.rabbit.person;

import com.baidu.location.BDLocation;
import com.zalbera.rabbit.net.api.UserApi2;

class LocationUpdateRunnable implements Runnable {
    final InfomationLocationListener outerListener;
    final BDLocation location;

    LocationUpdateRunnable(InfomationLocationListener outerListener,BDLocation location) {
        this.outerListener = outerListener;
        this.location = location;
    }

    @Override
    public void run() {
        if (outerListener.activity.locationText != null) {
            outerListener.activity.locationText.setText(location.getProvince() + "." + location.getCity());
            UserApi2.editUser(outerListener.activity.userInfo.getAccessToken(), toString(), outerListener.activity.user, new UserInfoResponseListener(this), null);
        }
    }
}
