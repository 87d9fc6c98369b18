/*
 * Dialog button handler that only closes the dialog; it keeps a listener reference but never reads
 * it.
 */
package com.zalbera.rabbit.motorcade.ranking;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final CheckTeamCreateListener owner;

    DismissClickListener(CheckTeamCreateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
