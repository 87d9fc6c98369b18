/*
 * Dismisses the clicked dialog and then hides the activity's loading indicator, and it sends no
 * request and changes no other activity state.
 */
package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;

class MoreDismissDialogListenerTwo implements DialogInterface.OnClickListener {
    final MyMotorcadeMoreActivity activity;

    MoreDismissDialogListenerTwo(MyMotorcadeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.hideLoading();
    }
}
