/*
 * Reopens the record returned by findLatestOk, taking the user id from it and opening its .ct file
 * under workDir. Recording resumes when the file holds a last point with a positive time. A file
 * that fails to open, or has no such point, is closed and deleted together with its record.
 */
package com.zalbera.rabbit.service.track;

import android.text.TextUtils;

import com.zalbera.btfile.BtPoint;
import com.zalbera.rabbit.service.record.RecordInfo;

import java.io.File;

class RestoreCacheTask implements Runnable {
    RestoreCacheTask(final TrackRecorder owner) {
        this.owner = owner;
    }

    private final TrackRecorder owner;

    @Override
    public void run() {
        owner.signStore.open(owner.workDir);
        if (owner.signStore.isOpen()) {
            RecordInfo info = owner.signStore.findLatestOk();
            if (info != null) {
                owner.userId = info.userId;
                String guid = info.trackGuid;
                if (!TextUtils.isEmpty(guid)) {
                    String fileName = owner.workDir + "/" + guid + ".ct";
                    File file = new File(fileName);
                    owner.cache.open(fileName);
                    if (!owner.cache.isOpened()) {
                        owner.cache.close();
                        file.delete();
                        owner.signStore.delete(info);
                    } else {
                        BtPoint point = owner.cache.getLastPoint();
                        // A time of 0 or below counts as no recorded point.
                        if (point != null && point.time > 0) {
                            owner.cache.resume();
                        } else {
                            owner.cache.close();
                            file.delete();
                            owner.signStore.delete(info);
                        }
                    }
                }
            }
        }
    }
}
