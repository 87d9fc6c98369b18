/*
 * Volley success handler for CommentPresenter's comment-list request. On status 0 it normalizes
 * each item's fields and shows the list; otherwise it shows the server message. Loading ends in
 * both cases.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class CommentListListener implements Response.Listener {
  @Override
  public void onResponse(Object in) {
    handleCommentListResult((WebResult) in);
  }

  public void handleCommentListResult(WebResult<CommentListResult> result) {
    if (result.getStatus() == 0) {
      CommentListResult response = result.getData();
      if (response != null && response.getList() != null) {
        for (CommentItemResult item : response.getList()) {
          // Copies commentId, userInfo and createTime into the id, author, updated and created
          // fields.
          item.setId(item.getCommentId());
          item.setAuthor(item.getUserInfo());
          item.setUpdatedat(item.getCreateTime());
          item.setCreatedat(item.getCreateTime());
        }
      }
      // Runs even when the data or its list is null, so the view can receive null.
      owner.view.showComments(response, refresh == 1);
    } else {
      owner.view.showMessage(result.getMessage());
    }
    owner.view.hideLoading();
  }

  final int refresh;
  final CommentPresenter owner;

  CommentListListener(CommentPresenter owner, int refresh) {
    this.owner = owner;
    this.refresh = refresh;
  }
}
