/*
 * Runnable whose run always throws a NullPointerException with the message "test"; the service
 * passed in is only stored.
 */
package com.zalbera.rabbit.service;

class CrashRunnable implements Runnable{
    final TrackWorkService service;

    CrashRunnable(TrackWorkService service) {
        this.service = service;
    }

    @Override
    public void run() {
        throw new NullPointerException("test");
    }
}
