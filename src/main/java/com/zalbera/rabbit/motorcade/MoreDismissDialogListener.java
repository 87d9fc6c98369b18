/*
 * Dismisses the clicked dialog and then hides the activity's loading indicator; nothing else in
 * the activity changes.
 */
package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;

class MoreDismissDialogListener implements DialogInterface.OnClickListener {
    final MyMotorcadeMoreActivity activity;

    MoreDismissDialogListener(MyMotorcadeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.hideLoading();
    }
}
