/*
 * Handles resumeRecording with an empty uid and leaves userId unchanged: with isNew set, setUserId
 * sends -5 and -6; otherwise resetRecording sends only -5.
 */
package com.zalbera.rabbit.service.track;

class ResetTask implements Runnable {
    ResetTask(final TrackRecorder owner, final boolean isNew) {
        this.owner = owner;
        reset = isNew;
    }

    private final boolean reset;

    private final TrackRecorder owner;

    @Override
    public void run() {
        if (reset) {
            owner.setUserId(null);
        } else {
            owner.resetRecording(null, false);
        }
    }
}
