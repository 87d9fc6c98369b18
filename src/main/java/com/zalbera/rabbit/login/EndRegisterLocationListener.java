/*
 * Copies a Baidu location fix into the activity's userAlert as province, city and region, using
 * the district for the region.
 */
package com.zalbera.rabbit.login;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbera.rabbit.helper.LocationHelper;

class EndRegisterLocationListener implements BDLocationListener {
  final EndRegisterActivity activity;

  EndRegisterLocationListener(EndRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onReceiveLocation(BDLocation location) {
    if (location != null) {
      activity.userAlert.setProvince(location.getProvince());

      activity.userAlert.setCity(location.getCity());
      activity.userAlert.setRegion(location.getDistrict());

      // Stops the client after the first non-null fix, so later fixes are not applied. A null
      // location leaves the client running.
      LocationHelper.Helper.stopClient();
    }
  }
}
