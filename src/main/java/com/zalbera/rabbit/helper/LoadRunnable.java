/*
 * Background half of SharedPrefsCache.loadAsync: it stores the loaded value in cache.cached before
 * posting a CallbackRunnable, which reads that field.
 */
package com.zalbera.rabbit.helper;

import com.zalbera.rabbit.task.TaskPool;

class LoadRunnable implements Runnable {
    final SharedPrefsCache cache;
    final SharedPrefsCache.LoadCallback callback;

    LoadRunnable(SharedPrefsCache cache, SharedPrefsCache.LoadCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        cache.cached = cache.load();
        // Callback on the UI thread.
        TaskPool.postToMain(new CallbackRunnable(this));
    }
}
