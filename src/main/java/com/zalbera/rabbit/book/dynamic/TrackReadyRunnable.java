/*
 * Posted to the main thread by TrackBuildRunnable; delivers the built TrackDisplayData to that
 * task's callback.
 */
package com.zalbera.rabbit.book.dynamic;

class TrackReadyRunnable implements Runnable {
  @Override
  public void run() {
    owner.callback.onDataLoaded(data);
  }

  final TrackPhotoPresenter.TrackDisplayData data;
  final TrackBuildRunnable owner;

  TrackReadyRunnable(TrackBuildRunnable owner, TrackPhotoPresenter.TrackDisplayData data) {
    this.owner = owner;
    this.data = data;
  }
}
