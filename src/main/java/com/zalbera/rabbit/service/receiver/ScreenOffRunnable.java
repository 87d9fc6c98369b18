package com.zalbera.rabbit.service.receiver;

import com.zalbera.lib.util.Logger;

/**
 * Background work at screen off; only logs which receiver saw it.
 */
class ScreenOffRunnable implements Runnable {
    final AutoStartRecordByScreenReceiver receiver;

    ScreenOffRunnable(AutoStartRecordByScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Logger.debug("screen off: " + receiver);
    }
}
