/*
 * Handles CyclingFragment's finish button; nothing happens while the record service's code is 0.
 */
package com.zalbera.rabbit.record;

import android.view.View;

class CyclingFinishClickListener implements View.OnClickListener {
    final CyclingFragment fragment;

    CyclingFinishClickListener(CyclingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int code = fragment.recordService.getCode();
        if (code != 0) {
            // distance is the wholeLength value copied by CyclingStatsListener; at 100 or less the
            // give-up dialog replaces opening the result screen.
            if (fragment.distance <= 100) {
                fragment.showGiveUpDialog();
            } else {
                ResultActivity.startWithTimes(fragment.getActivity(), false, fragment.startTime, fragment.endTime);
            }
        }
    }
}
