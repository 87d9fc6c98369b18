/*
 * Subscriber attached to each Fresco prefetch started by TrackPhotoPresenter.prefetchPhotos; its
 * success and failure callbacks are both empty, so outcomes are ignored.
 */
package com.zalbera.rabbit.book.dynamic;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

class PhotoPrefetchSubscriber extends BaseDataSubscriber<Void> {
  @Override
  protected void onNewResultImpl(DataSource<Void> dataSource) {
  }

  @Override
  protected void onFailureImpl(DataSource<Void> dataSource) {
  }

  final TrackPhotoPresenter owner;

  PhotoPrefetchSubscriber(TrackPhotoPresenter owner) {
    super();
    this.owner = owner;
  }
}
