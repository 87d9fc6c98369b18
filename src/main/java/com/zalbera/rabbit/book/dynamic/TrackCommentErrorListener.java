package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetErrorMessages;

/**
 * Transport-level failure for the comment page. It shows the text NetErrorMessages builds from the
 * Volley error and the owner's context, then ends the loading state.
 */
class TrackCommentErrorListener implements Response.ErrorListener {
  TrackCommentErrorListener(CommentPresenter2 owner) {
    this.owner = owner;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    owner.view.showMessage(NetErrorMessages.getErrorMessage(error, owner.context));
    owner.view.hideLoading();
  }

  final CommentPresenter2 owner;
}
