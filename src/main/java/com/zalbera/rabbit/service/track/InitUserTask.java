/*
 * On the work thread, reloads the user id from the database and, when not recording, resumes an
 * already opened cache or else queues a restore from disk.
 */
package com.zalbera.rabbit.service.track;

import com.zalbera.rabbit.db.RabbitDb;

class InitUserTask implements Runnable {
    InitUserTask(final TrackRecorder owner) {
        this.owner = owner;
    }

    private final TrackRecorder owner;

    @Override
    public void run() {
        owner.userId = RabbitDb.getCurrentUserId();
        if (!owner.cache.isRecording()) {
            if (owner.cache.isOpened()) {
                owner.cache.resume();
            } else
                owner.workHandler.post(owner.restoreTask);
        }
    }
}
