/*
 * Shows the DynamicResult built by TeamResultTask; the result travels separately because the task
 * only keeps a MyMotorcade, and page 1 is flagged with true.
 */
package com.zalbera.rabbit.book.dynamic;

import com.zalbera.rabbit.net.webEntity.DynamicResult;

class TeamViewUpdateTask implements java.lang.Runnable {
    final TeamDynamicPresenter.TeamResultTask task;
    final DynamicResult result;

    TeamViewUpdateTask(TeamDynamicPresenter.TeamResultTask task, DynamicResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.owner.view.showDynamic(result, task.pageNo == 1);
    }
}
