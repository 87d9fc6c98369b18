/*
 * Receives Baidu geocoder results for TeamAddressActivity. Only reverse geocoding is handled: the
 * province, city and district from the result overwrite those in the activity's teamLocation,
 * while its latitude and longitude stay as they were. Forward geocode results are ignored.
 */
package com.zalbera.rabbit.motorcade;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class TeamGeoCoderListener implements OnGetGeoCoderResultListener {
    final TeamAddressActivity activity;

    TeamGeoCoderListener(TeamAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result, or one without address detail, leaves teamLocation unchanged.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null) {
            activity.teamLocation.setProvince(reverseGeoCodeResult.getAddressDetail().province);
            activity.teamLocation.setCity(reverseGeoCodeResult.getAddressDetail().city);
            activity.teamLocation.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
        }
    }
}
