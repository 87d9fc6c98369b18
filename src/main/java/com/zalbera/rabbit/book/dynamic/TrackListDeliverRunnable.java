/*
 * Posted to the main thread by TrackListReadRunnable; shows the cached list, which may be null or
 * empty, through the presenter's view.
 */
package com.zalbera.rabbit.book.dynamic;

import java.util.ArrayList;

class TrackListDeliverRunnable implements Runnable {
  @Override
  public void run() {
    owner.owner.view.showDynamicList(list);
  }

  final ArrayList list;
  final TrackListReadRunnable owner;

  TrackListDeliverRunnable(TrackListReadRunnable owner, ArrayList list) {
    this.owner = owner;
    this.list = list;
  }
}
