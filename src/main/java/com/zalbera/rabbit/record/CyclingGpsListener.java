/*
 * Shows GPS signal strength on the fragment's iv_gps label. Each location fix picks one of five
 * icons by level, and an error either shows the level-0 icon with a failure text or just clears
 * the text.
 */
package com.zalbera.rabbit.record;

import android.location.Location;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.service.location.LocationTracker;

class CyclingGpsListener implements LocationTracker.TrackListener {
    final CyclingFragment fragment;

    CyclingGpsListener(CyclingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(Location location, int level) {
        if (fragment.iv_gps != null) {
            // Levels 0 to 4 each map to their own icon; any other level keeps the current icon but
            // still clears the text.
            switch (level) {
                case 0:
                    fragment.iv_gps.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_cycling_gps0, 0, 0, 0);
                    break;
                case 1:
                    fragment.iv_gps.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_cycling_gps1, 0, 0, 0);
                    break;
                case 2:
                    fragment.iv_gps.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_cycling_gps2, 0, 0, 0);
                    break;
                case 3:
                    fragment.iv_gps.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_cycling_gps3, 0, 0, 0);
                    break;
                case 4:
                    fragment.iv_gps.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_cycling_gps4, 0, 0, 0);
                    break;
            }
            fragment.iv_gps.setText("");
        }
    }

    @Override
    public void onError(int reason) {
        // Reason 1 only clears the text; every other reason shows the lowest-signal icon with the
        // text 定位失败.
        if (reason != 1) {
            if (fragment.iv_gps != null) {
                fragment.iv_gps.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.frg_cycling_gps0, 0, 0, 0);
                fragment.iv_gps.setText("定位失败");
            }
        } else if (fragment.iv_gps != null) {
            fragment.iv_gps.setText("");
        }
    }
}
