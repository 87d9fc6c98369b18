/*
 * Volley success handler for CommentPresenter.sendComment. On status 0 it builds a comment item
 * locally from the posted text, the server-assigned id, the current time and the current user,
 * then shows it. Otherwise it passes the server message to showError.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.webEntity.AuthorResult;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.net.webEntity.CommentResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class CommentPostListener implements Response.Listener {
  @Override
  public void onResponse(Object in) {
    handleCommentPostResult((WebResult) in);
  }

  public void handleCommentPostResult(WebResult<CommentResult> result) {
    if (result.getStatus() == 0) {
      CommentItemResult item = new CommentItemResult();
      item.setContent(content);
      // Stores seconds, not milliseconds: 12345 ms becomes 12 through integer division.
      item.setCreatedat(DateUtils.currentTimeMillis() / 1000L);
      item.setId(result.getData().getId());
      item.setAuthor(AuthorResult.UserInfoToAuthorResult(RabbitDb.getCurrentUser()));
      owner.view.showCommentItem(item);
    } else {
      owner.view.showError(result.getMessage());
    }
  }

  final String content;
  final CommentPresenter owner;

  CommentPostListener(CommentPresenter owner, String content) {
    this.owner = owner;
    this.content = content;
  }
}
