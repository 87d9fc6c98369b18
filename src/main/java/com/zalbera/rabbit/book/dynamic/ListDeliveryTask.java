/*
 * Delivers the list built by CacheLoadTask to the presenter's view; the raw ArrayList is passed on
 * unchanged, null included.
 */
package com.zalbera.rabbit.book.dynamic;

import java.util.ArrayList;

class ListDeliveryTask implements java.lang.Runnable {
    final CacheLoadTask loadTask;
    final ArrayList list;

    ListDeliveryTask(CacheLoadTask loadTask, ArrayList list) {
        this.loadTask = loadTask;
        this.list = list;
    }

    @Override
    public void run() {
        loadTask.presenter.view.showDynamicList(list);
    }
}
