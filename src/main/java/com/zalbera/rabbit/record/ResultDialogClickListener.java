/*
 * Responds to every dialog button alike: with no trackInfo it stops recording and exits, otherwise
 * it unloads the loaded track.
 */
package com.zalbera.rabbit.record;

import android.content.DialogInterface;

class ResultDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ResultActivity activity;

    ResultDialogClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.trackInfo == null) {
            activity.stopRecordingAndExit();
        } else {
            activity.unloadTrack();
        }
    }
}
