/*
 * Dialog button handler that sends an empty restart_preview message to ScanActivity's
 * captureHandler and closes neither the dialog nor the activity.
 */
package com.zalbera.rabbit.person;

import android.content.DialogInterface;

import com.zalbera.rabbit.R;

class RestartPreviewClickListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    RestartPreviewClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
    }
}
