/*
 * Handles clicks from all three buttons of the dialog built in TrackHelper.showUnloadDialog,
 * keeping the track and request tag until a button is pressed. Neutral deletes through
 * TrackHelper.unloadTrack, and positive forces an upload by guid.
 */
package com.zalbera.rabbit.util;

import android.content.DialogInterface;

import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.UploadTrackManager;

final class TrackDeleteListener implements DialogInterface.OnClickListener {
    final TrackInfo trackInfo;
    final String tag;

    TrackDeleteListener(TrackInfo trackInfo, String tag) {
        this.trackInfo = trackInfo;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button matches no case, so pressing it does nothing beyond the dialog's own
        // dismissal.
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                TrackHelper.unloadTrack(trackInfo, tag);
                break;
            case DialogInterface.BUTTON_POSITIVE:// 强制上传
                UploadTrackManager.uploadTrackWithForce(trackInfo.getDesInfo().getTrackGuid());
                break;
        }
    }
}
