/*
 * Shows the result processed by DynamicResultTask, passing true only for page 1.
 */
package com.zalbera.rabbit.book.dynamic;

class ViewUpdateTask implements java.lang.Runnable {
    final MyDynamicPresenter.DynamicResultTask task;

    ViewUpdateTask(MyDynamicPresenter.DynamicResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.view.showDynamic(task.result, task.pageNo == 1);
    }
}
