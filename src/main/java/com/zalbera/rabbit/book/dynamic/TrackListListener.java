/*
 * Volley success handler for TrackListPresenter. On status 0 it queues a TrackListProcessor under
 * the presenter's tag; otherwise it shows the server message or the fallback text.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.QueryTrackListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.task.TaskPool;

class TrackListListener implements Response.Listener {
  @Override
  public void onResponse(Object response) {
    handleTrackListResult((WebResult) response);
  }

  public void handleTrackListResult(WebResult<QueryTrackListResult> response) {
    if (response.getStatus() == 0) {
      QueryTrackListResult remoteData = response.getData();
      // The page is read from currentPage when the response arrives, so it reflects the latest
      // loadPage call.
      TaskPool.execute(owner.tag, owner.new TrackListProcessor(remoteData, owner.currentPage));
    } else {
      owner.view.showMessage(owner.errorMessageOrDefault(response.getMessage()));
    }
  }

  final TrackListPresenter owner;

  TrackListListener(TrackListPresenter owner) {
    this.owner = owner;
  }
}
