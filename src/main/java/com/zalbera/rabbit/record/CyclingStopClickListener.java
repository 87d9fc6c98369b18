/*
 * Pauses the track on the record service, then hides the fragment's recording controls.
 */
package com.zalbera.rabbit.record;

import android.view.View;

class CyclingStopClickListener implements View.OnClickListener {

    final CyclingFragment fragment;

    CyclingStopClickListener(CyclingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recordService.pauseTrack();
        fragment.setControlsVisible(false);
    }
}
