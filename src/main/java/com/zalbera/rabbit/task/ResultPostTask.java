/*
 * Runs a Task on the executor, copies its result into the main-thread Task and posts that Task;
 * nothing here can be cancelled.
 */
package com.zalbera.rabbit.task;

final class ResultPostTask extends Task<Task> {
    final Task task;

    ResultPostTask(Task postAction, Task task) {
        super(postAction);
        this.task = task;
    }

    @Override
    public void deliver(Task r) {
        task.run();
        r.setResult(task.getResult());
        // 在主线程中执行r
        TaskPool.mainHandler.post(r);
    }
}
