/*
 * Reacts to compress results for a track. A negative result shows its message as a toast, and
 * every result is logged and handed to a TrackInfoUpdater run in the background.
 */
package com.zalbera.rabbit.book;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.record.CompressEventHub;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.task.TaskPool;

class TrackRecordCallback implements CompressEventHub.CompressListener {
    final AbstractFragment fragment;

    TrackRecordCallback(AbstractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String guid, int result, String msg) {
        if (result < 0) UiHelper.showToast(msg);
        Logger.error("guid = " + guid + " ; result = " + result + " ; msg = " + msg);
        TaskPool.executeInBackground(new TrackInfoUpdater(this, guid, result));
    }
}
