/*
 * Runs after HotResultTask and shows its result, passing true only when it was page 1.
 */
package com.zalbera.rabbit.book.dynamic;

class HotViewUpdateTask implements java.lang.Runnable {
    final HotDynamicPresenter.HotResultTask task;

    HotViewUpdateTask(HotDynamicPresenter.HotResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.view.showDynamic(task.result, task.pageNo == 1);
    }
}
