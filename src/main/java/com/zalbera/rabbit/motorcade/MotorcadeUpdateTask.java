/*
 * Applies a fetched page of items to the activity's adapter, then shows or hides the load-more
 * footer and moves the page counter on.
 */
package com.zalbera.rabbit.motorcade;

import java.util.ArrayList;

class MotorcadeUpdateTask implements Runnable {
    final MotorcadeFetchTask task;
    final ArrayList list;

    MotorcadeUpdateTask(MotorcadeFetchTask task, ArrayList list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        task.activity.adapter.addItems(list);
        // 根据总页数,隐藏或显示上拉加载更多
        if (task.activity.pageNo >= task.motorcade.pages)
            task.activity.hideLoadMore();
        else
            task.activity.showLoadMoreLoading();
        // pageNo is compared before incrementPage runs, so for example pageNo 3 of 3 pages hides
        // load-more.
        task.activity.incrementPage();
        task.activity.adapter.notifyDataSetChanged();

    }
}
