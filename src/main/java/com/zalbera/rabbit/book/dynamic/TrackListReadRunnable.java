/*
 * Background read of the cached page-1 list. It merges local dynamics unless the presenter is in
 * mode 1 and fills photo URLs only for a non-empty result. Unless cancelled, it posts the result,
 * even null, through TrackListDeliverRunnable.
 */
package com.zalbera.rabbit.book.dynamic;

import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.DynamicListHelper;

import java.util.ArrayList;

class TrackListReadRunnable implements Runnable {
  @Override
  public void run() {
    ArrayList<DynamicListItem> result = owner.cache.load();
    if (owner.listMode != 1) {
      ArrayList<DynamicListItem> dynamics = DynamicListHelper.loadLocalDynamics();
      result = DynamicListHelper.mergeDynamics(result, dynamics);
    }
    if (result != null && result.size() != 0) {
      result = DynamicListHelper.fillPhotoUrls(result);
    }
    if (!TaskPool.isCanceled(this)) {
      TaskPool.postToMain(new TrackListDeliverRunnable(this, result));
    }
  }

  final TrackListPresenter owner;

  TrackListReadRunnable(TrackListPresenter owner) {
    this.owner = owner;
  }
}
