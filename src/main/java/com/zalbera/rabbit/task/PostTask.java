/*
 * Runs action on the calling executor thread, then posts the runnable stored as its result to the
 * main thread.
 */
package com.zalbera.rabbit.task;

final class PostTask extends Task<Runnable> {
    final Runnable action;

    PostTask(Runnable postAction, Runnable action) {
        super(postAction);
        this.action = action;
    }

    /**
     * 执行Runnable,在post中执行
     *
     * @param r
     */
    @Override
    public void deliver(Runnable r) {
        action.run();
        TaskPool.getMainHandler().post(r);
    }
}
