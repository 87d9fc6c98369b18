/*
 * Volley success handler for CommentPresenter2's comment post. On status 0 it builds a comment
 * item from the posted text, the returned id, the current time in seconds and the current user. It
 * tags the item with the track value given at construction and shows it. Otherwise it passes the
 * server message to showError.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.webEntity.AuthorResult;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.net.webEntity.CommentResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class TrackCommentPostListener implements Response.Listener {
  @Override
  public void onResponse(Object in) {
    handleCommentPost((WebResult) in);
  }

  public void handleCommentPost(WebResult<CommentResult> result) {
    if(result.getStatus() == 0) {
      CommentItemResult item = new CommentItemResult();
      item.setContent(content);
      item.setCreatedat(DateUtils.currentTimeMillis() / 1000L);
      // On status 0 the response data must be present, since its id is read without a check.
      item.setId(result.getData().getId());
      item.setTrack(track);
      item.setAuthor(AuthorResult.UserInfoToAuthorResult(RabbitDb.getCurrentUser()));
      owner.view.showCommentItem(item);
    } else {
      owner.view.showError(result.getMessage());
    }
  }

  final String content;
  final CommentPresenter2 owner;
  final String track;

  TrackCommentPostListener(CommentPresenter2 owner, String content, String track) {
    this.owner = owner;
    this.content = content;
    this.track = track;
  }
}
