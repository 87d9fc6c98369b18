/*
 * Marks the current track's record in the sign store as distanceOk. When no record matches the
 * cache's guid, it first creates one from the current user and the current time.
 */
package com.zalbera.rabbit.service.track;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.service.record.RecordInfo;

class SaveSignTask implements Runnable {
    SaveSignTask(final TrackRecorder owner) {
        this.owner = owner;
    }

    private final TrackRecorder owner;

    @Override
    public void run() {
        // Set first so that later statistics callbacks stop queuing this task.
        owner.signSaved = true;
        String fileName = owner.cache.getFileName();
        // The guid is the file name without its extension, e.g. abc.ct gives abc.
        String guid = fileName.substring(0, fileName.lastIndexOf("."));
        RecordInfo info = owner.signStore.findByGuid(guid);
        if (info == null) {
            info = new RecordInfo();
            info.time = System.currentTimeMillis();
            info.userId = owner.userId;
            info.trackGuid = guid;
        }
        info.distanceOk = true;
        if (!owner.signStore.isOpen())
            owner.signStore.open(owner.workDir);
        owner.signStore.save(info);
        Logger.error("save sign dis");
    }
}
