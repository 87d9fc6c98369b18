/*
 * Copies track statistics into CyclingFragment's views and fields: time, status, current and
 * average speed, and distance, plus the start and end times used by the finish button.
 */
package com.zalbera.rabbit.record;

import android.location.Location;

import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.rabbit.task.TaskPool;

class CyclingStatsListener implements TrackManager.TrackDataListener {
    final CyclingFragment fragment;

    CyclingStatsListener(CyclingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationUpdate(Location location, int quality, int signal) {
    }

    @Override
    public void onStatisticUpdate(int code, BtStatisticInfo info, String time) {
        // Code 10 posts refreshTask, which opens the save dialog, even when the views are gone.
        if (code == 10) {
            TaskPool.postToMain(fragment.refreshTask);
        }
        if (fragment.tv_time != null) {
            fragment.tv_time.setText(time);
            fragment.updateStatus(code);
            // Without info, all three readings and distance reset to zero.
            if (info == null) {
                fragment.tv_realspeed.setText("0.0");
                fragment.tv_arespeed.setText("0.0");
                fragment.tv_dis.setText("0.00");
                fragment.distance = 0D;
            } else {
                fragment.startTime = info.startTime;
                fragment.endTime = info.endTime;
                // When resetRealSpeed returns true for this code, the current-speed text is left
                // untouched.
                if (!fragment.resetRealSpeed(code)) {
                    // Speeds are multiplied by 3.6 for display, so 5.0 shows as "18.0".
                    fragment.tv_realspeed.setText(String.format("%.01f", info.curSpeed * 3.6));
                }
                fragment.tv_arespeed.setText(String.format("%.01f", info.averageSpeed * 3.6));
                // Shown divided by 1000, so 12340 reads "12.34"; distance keeps the undivided
                // value.
                fragment.tv_dis.setText(String.format("%.02f", info.wholeLength / 1000.0));
                fragment.distance = info.wholeLength;
            }
        }
    }
}
