/*
 * Last step of the share flow. It stores the saved image path on TrackDetail3Activity, then builds
 * and shows a share dialog from that path and the track's id, share URL, distance, cycling time,
 * average speed and calorie.
 */
package com.zalbera.rabbit.book;

import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.task.Task;

class ShareImageCallback extends Task<String> {
    final ShareBitmapSubscriber outer;

    ShareImageCallback(ShareBitmapSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void deliver(String photoUrl) {
        // The field is set before the dialog is built because the dialog is built from this field.
        // The dialog is kept in shareDialog.
        outer.activity.sharePhotoUrl = photoUrl;
        outer.activity.shareDialog = TrackHelper.showShareDialog(outer.activity,
                outer.activity.track.id,
                outer.activity.track.shareUrl,
                outer.activity.sharePhotoUrl,
                outer.activity.track.wholeDis,
                outer.activity.track.cyclingTime,
                (float) outer.activity.track.averageSpeed,
                outer.activity.track.calorie);
        outer.activity.shareDialog.show();
    }
}
