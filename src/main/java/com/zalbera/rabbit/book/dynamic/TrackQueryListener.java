/*
 * Volley success handler for TrackPhotoPresenter.loadTrack. On status 0 it passes the returned
 * track, which may be null, to onDataLoaded; otherwise it passes the server message to
 * onLoadFailed.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class TrackQueryListener implements Response.Listener {
  @Override
  public void onResponse(Object response) {
    handleTrackQuery((WebResult) response);
  }

  public void handleTrackQuery(WebResult<QueryTrackResult> result) {
    if (result.getStatus() == 0) {
      QueryTrackResult track = result.getData();
      callback.onDataLoaded(track);
    } else {
      callback.onLoadFailed(result.getMessage());
    }
  }

  final DataCallback callback;
  final TrackPhotoPresenter owner;

  TrackQueryListener(TrackPhotoPresenter owner, DataCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }
}
