/*
 * Any Volley failure while posting a track comment calls the view's showError with null, passing
 * no message text.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TrackCommentPostErrorListener implements Response.ErrorListener {
  TrackCommentPostErrorListener(CommentPresenter2 owner) {
    this.owner = owner;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    owner.view.showError(null);
  }

  final CommentPresenter2 owner;
}
