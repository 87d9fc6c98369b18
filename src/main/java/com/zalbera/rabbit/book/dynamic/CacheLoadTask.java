/*
 * Task that reads the cached first page of the feed, merges in locally saved dynamics for the main
 * feed, fills photo URLs and hands the list to ListDeliveryTask through TaskPool.postToMain.
 */
package com.zalbera.rabbit.book.dynamic;

import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.DynamicListHelper;

import java.util.ArrayList;

class CacheLoadTask implements java.lang.Runnable {
    final MyDynamicPresenter presenter;

    CacheLoadTask(MyDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // A synchronous read; loadCachedData runs this task through TaskPool.execute, keyed by
        // accountId.
        ArrayList<DynamicListItem> cachedList = presenter.dynamicCache.load();
        if (presenter.isMainFeed()) {
            ArrayList<DynamicListItem> savedList = DynamicListHelper.loadLocalDynamics();
            cachedList = DynamicListHelper.mergeDynamics(cachedList, savedList);
        }
        // A null or empty list skips fillPhotoUrls and is delivered as it is.
        if (cachedList != null && cachedList.size() != 0) {
            cachedList = DynamicListHelper.fillPhotoUrls(cachedList);
        }

        // A canceled task delivers nothing.
        if (!TaskPool.isCanceled(this)) {
            TaskPool.postToMain(new ListDeliveryTask(this, cachedList));
        }
    }
}
