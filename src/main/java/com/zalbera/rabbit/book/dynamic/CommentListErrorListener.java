package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetErrorMessages;

class CommentListErrorListener implements Response.ErrorListener {
  CommentListErrorListener(CommentPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // A transport failure shows a message built from the Volley error and the presenter's context.
    owner.view.showMessage(NetErrorMessages.getErrorMessage(error, owner.context));
  }

  final CommentPresenter owner;
}
