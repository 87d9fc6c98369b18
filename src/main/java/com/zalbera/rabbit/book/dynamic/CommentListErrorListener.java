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
    // A transport failure shows a message built from the Volley error and the presenter's context,
    // then ends the loading state, as the list listener does for both statuses.
    owner.view.showMessage(NetErrorMessages.getErrorMessage(error, owner.context));
    owner.view.hideLoading();
  }

  final CommentPresenter owner;
}
