/*
 * Executor job behind TaskPool.executeWithResult. It runs the background Task through its
 * cancelable wrapper and copies that Task's result into the final Task. If the step was not
 * cancelled, it registers and posts the final Task to the main thread under the same key.
 */
package com.zalbera.rabbit.task;

final class ResultTask extends Task<Task> {
    final CancelableTask cancelable;
    final Task task;
    final String key;

    ResultTask(Task finalTask, CancelableTask cancelable, Task task, String key) {
        super(finalTask);
        this.cancelable = cancelable;
        this.task = task;
        this.key = key;
    }

    /**
     * 在主线程中执行runnable
     *
     * @param r
     */
    @Override
    public void deliver(Task r) {
        cancelable.run();
        r.setResult(task.getResult());
        if (!cancelable.isCanceled()) {
            CancelableTask task = new CancelableTask(key, r);
            TaskPool.addTask(key, task);
            // 在主线程中执行任务
            TaskPool.mainHandler.post(task);
        }
    }
}
