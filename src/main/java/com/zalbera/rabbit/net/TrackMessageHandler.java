/*
 * Relays track-upload progress messages to the listeners registered for the track guid on
 * CompressEventHub. A negative what code also removes the guid from UploadTrackManager, after
 * dispatch, so listeners still receive that final code.
 */
package com.zalbera.rabbit.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalbera.rabbit.record.CompressEventHub;

final class TrackMessageHandler extends Handler {
    TrackMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String guid = data.getString("trackGuid");
        String msgStr = data.getString("ret_msg");
        CompressEventHub.dispatch(guid, msg.what, msgStr);
        if (msg.what < 0) {
            UploadTrackManager.log("msg.what < 0 and remove guid", guid);
            UploadTrackManager.instance.removeGuid(guid);
        }
    }
}
