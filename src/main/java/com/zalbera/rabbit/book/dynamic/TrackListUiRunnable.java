/*
 * Posted to the main thread by TrackListProcessor; shows the processed page through the
 * presenter's view, flagged as a refresh when the page is 1.
 */
package com.zalbera.rabbit.book.dynamic;

import com.zalbera.rabbit.net.webEntity.DynamicResult;

class TrackListUiRunnable implements Runnable {
  @Override
  public void run() {
    owner.presenter.view.showDynamic(result, owner.page == 1);
  }

  final DynamicResult result;
  final TrackListPresenter.TrackListProcessor owner;

  TrackListUiRunnable(TrackListPresenter.TrackListProcessor owner, DynamicResult result) {
    this.owner = owner;
    this.result = result;
  }
}
