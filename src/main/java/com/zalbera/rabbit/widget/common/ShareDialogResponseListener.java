package com.zalbera.rabbit.widget.common;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;

class ShareDialogResponseListener implements Response.Listener {

final ShareDialog dialog;

  ShareDialogResponseListener(ShareDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResponse(Object p1) {
    // The cast assumes a WebResult; any other response type throws ClassCastException.
    handleResult((WebResult<Void>) p1);
  }

  public void handleResult(WebResult<Void> wr) {
  }
}
