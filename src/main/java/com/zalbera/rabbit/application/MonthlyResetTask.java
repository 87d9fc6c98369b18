/*
 * Clears all caches once at least 30 days have passed since the last clear, and records the
 * first-run time when none is stored.
 */
package com.zalbera.rabbit.application;

import com.zalbera.rabbit.util.CacheCleaner;
import com.zalbera.rabbit.util.PrefsStore;

class MonthlyResetTask implements Runnable {

    final StartupTasks owner;

    MonthlyResetTask(StartupTasks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PrefsStore.getClearTime() == 0) {
            PrefsStore.setClearTime(System.currentTimeMillis());
        } else if (PrefsStore.getClearTime() + 3600 * 24 * 30 * 1000L < System.currentTimeMillis()) {
            CacheCleaner.clearAll(owner.context);
            PrefsStore.setClearTime(System.currentTimeMillis());
        }
    }
}
