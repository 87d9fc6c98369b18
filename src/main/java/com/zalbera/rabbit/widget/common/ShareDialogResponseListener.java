/*
 * Volley callback for a share dialog request; the response is cast to WebResult<Void> and passed
 * to handleResult, whose body is empty, so results have no effect.
 */
package com.zalbera.rabbit.widget.common;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;

class ShareDialogResponseListener implements Response.Listener {

final ShareDialog dialog;

  ShareDialogResponseListener(ShareDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResponse(Object response) {
    handleResult((WebResult<Void>) response);
  }

  public void handleResult(WebResult<Void> result) {
  }
}
