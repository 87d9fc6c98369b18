/*
 * Wraps a runnable with a cancel flag for TaskPool. The flag is checked only when run starts, and
 * the wrapper removes itself from TaskPool's registry in either case.
 */
package com.zalbera.rabbit.task;

public class CancelableTask implements Runnable {
    private boolean canceled = false;
    private String key;
    private Runnable runnable;

    public CancelableTask(String key, Runnable r) {
        this.key = key;
        this.runnable = r;
    }

    public void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    @Override
    public void run() {
        // Cancelling while the runnable is executing does not stop it.
        if (!canceled && runnable != null) {
            runnable.run();
            TaskPool.removeTask(this);
        } else {
            TaskPool.removeTask(this);
        }
    }

}
