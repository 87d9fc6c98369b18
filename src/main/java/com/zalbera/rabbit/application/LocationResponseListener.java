/*
 * Handles the IP location reply requested by MapHelper. It copies the returned point into the
 * caller's Location when one was given, saves the province and city in preferences, and announces
 * completion with a CodedValue on the default EventBus.
 */
package com.zalbera.rabbit.application;

import android.location.Location;

import com.android.volley.Response;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.util.PrefsStore;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class LocationResponseListener implements Response.Listener {
    final Location location;

    LocationResponseListener(Location location) {
        this.location = location;
    }

    @Override
    public void onResponse(Object response) {
        // JsonObjectRequest delivers a JSONObject, so this cast holds for the requests that
        // MapHelper builds.
        parseLocation((JSONObject) response);
    }

    public void parseLocation(JSONObject response) {
        try {
            JSONObject content = response.getJSONObject("content");
            JSONObject point = content.getJSONObject("point");
            double lat = point.getDouble("y");
            double lon = point.getDouble("x");
            if (location != null) {
                location.setLatitude(lat);
                location.setLongitude(lon);
            }
            JSONObject detail = content.getJSONObject("address_detail");
            PrefsStore.setProvince(detail.getString("province"));
            PrefsStore.setCity(detail.getString("city"));

            // Reached only when every key has parsed. A JSONException skips the remaining steps,
            // so the Location may already be updated while the province, city and event are not.
            EventBus.getDefault().post(new CodedValue<>(5));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
