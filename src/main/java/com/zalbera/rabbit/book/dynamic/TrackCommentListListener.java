/*
 * Volley success handler for CommentPresenter2's comment list. On status 0 it queues a
 * CommentTrackTask on TaskPool under the owner's targetId; otherwise it shows the server message.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.task.TaskPool;

class TrackCommentListListener implements Response.Listener {
  @Override
  public void onResponse(Object in) {
    handleCommentList((WebResult) in);
  }

  public void handleCommentList(WebResult<CommentListResult> result) {
    if (result.getStatus() == 0) {
      CommentListResult res = result.getData();
      TaskPool.execute(owner.targetId, owner.new CommentTrackTask(res, refresh));
    } else {
      owner.view.showMessage(result.getMessage());
    }
    // Runs right after queuing, so loading ends before the queued task has delivered its comments.
    owner.view.hideLoading();
  }

  final int refresh;
  final CommentPresenter2 owner;

  TrackCommentListListener(CommentPresenter2 owner, int refresh) {
    this.owner = owner;
    this.refresh = refresh;
  }
}
