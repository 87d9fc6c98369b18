/*
 * Volley failure handler for TrackPhotoPresenter.loadTrack. It passes the message NetErrorMessages
 * builds from the error and the presenter's context to the callback's onLoadFailed.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.net.NetErrorMessages;

class TrackQueryErrorListener implements Response.ErrorListener {
  @Override
  public void onErrorResponse(VolleyError error) {
    callback.onLoadFailed(NetErrorMessages.getErrorMessage(error, owner.context));
  }

  final DataCallback callback;
  final TrackPhotoPresenter owner;

  TrackQueryErrorListener(TrackPhotoPresenter owner, DataCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }
}
