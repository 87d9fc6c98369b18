/*
 * Hands the value that a LoadRunnable left in its cache to that task's callback; LoadRunnable
 * posts this to the main thread.
 */
package com.zalbera.rabbit.helper;

class CallbackRunnable implements Runnable {
    final LoadRunnable loadTask;

    CallbackRunnable(LoadRunnable loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        try {
            loadTask.callback.onLoaded(loadTask.cache.cached);
        } catch (Exception e) {
            // If the callback failed, call it again with "null".
            e.printStackTrace();
            // If this second call also throws, the exception leaves run.
            loadTask.callback.onLoaded(null);
        }
    }
}
