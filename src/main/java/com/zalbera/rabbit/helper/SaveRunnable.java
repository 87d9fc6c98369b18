/*
 * Background task for SharedPrefsCache.saveAsync that runs the blocking save with its stored value
 * and drops the boolean result.
 */
package com.zalbera.rabbit.helper;

import java.io.Serializable;

class SaveRunnable implements Runnable {
    final SharedPrefsCache cache;
    final Serializable value;

    SaveRunnable(SharedPrefsCache cache, Serializable value) {
        this.cache = cache;
        this.value = value;
    }

    @Override
    public void run() {
        cache.save(value);
    }
}
