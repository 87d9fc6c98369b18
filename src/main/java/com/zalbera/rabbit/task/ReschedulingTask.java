/*
 * Executor job behind TaskPool.executeThen. It runs the first cancelable step, and unless that
 * step was cancelled, it registers the follow-up under the same key and posts it to the main
 * thread. This lets cancel(key) still stop the follow-up before it runs.
 */
package com.zalbera.rabbit.task;

final class ReschedulingTask extends Task<Runnable> {
    final CancelableTask cancelable;
    final String key;

    ReschedulingTask(Runnable runnable, CancelableTask cancelable, String key) {
        super(runnable);
        this.cancelable = cancelable;
        this.key = key;
    }

    /**
     * 执行runnable
     *
     * @param runnable
     */
    @Override
    public void deliver(Runnable runnable) {
        cancelable.run();
        if (!cancelable.isCanceled()) {
            CancelableTask task = new CancelableTask(key, runnable);
            TaskPool.addTask(key, task);
            // 在主线程中执行任务
            TaskPool.getMainHandler().post(task);
        }
    }
}
