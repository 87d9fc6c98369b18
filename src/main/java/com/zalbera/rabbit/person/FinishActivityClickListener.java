/*
 * Dialog button handler that finishes ScanActivity for any button index and never calls dismiss on
 * the dialog itself.
 */
package com.zalbera.rabbit.person;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    FinishActivityClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
