/*
 * Volley error callback tied to a ShareDialog; onErrorResponse has an empty body, so errors pass
 * without notice.
 */
package com.zalbera.rabbit.widget.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShareDialogErrorListener implements Response.ErrorListener {

final ShareDialog dialog;

  ShareDialogErrorListener(ShareDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
  }
}
