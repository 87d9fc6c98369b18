/*
 * Dialog button handler for ScanActivity that, for any button, dismisses the dialog and then
 * finishes the activity.
 */
package com.zalbera.rabbit.person;

import android.content.DialogInterface;

class DismissFinishClickListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    DismissFinishClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
