/*
 * Receives Baidu geocoding results for MarkMapPointActivity. Only reverse geocoding is acted on:
 * the address detail becomes the district and street shown by the activity, and the province, city
 * and district stored in its location event.
 */
package com.zalbera.rabbit.motorcade;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * web api地理信息编码回调
 */
class GeoCodeListener implements OnGetGeoCoderResultListener {
    final MarkMapPointActivity activity;

    GeoCodeListener(com.zalbera.rabbit.motorcade.MarkMapPointActivity activity) {
        this.activity = activity;
    }

    /**
     * Forward geocoding results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result, or one without address detail, leaves both the display and the event
        // unchanged.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null) {
            // Street and street number are joined with no separator; for example, "Main Rd" and
            // "12" give "Main Rd12".
            activity.showAddress(reverseGeoCodeResult.getAddressDetail().district, reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber);
            // Only province, city and district are written here; the event's latitude and
            // longitude keep their earlier values.
            activity.locationEvent.setProvince(reverseGeoCodeResult.getAddressDetail().province);
            activity.locationEvent.setCity(reverseGeoCodeResult.getAddressDetail().city);
            activity.locationEvent.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
        }
    }


}
