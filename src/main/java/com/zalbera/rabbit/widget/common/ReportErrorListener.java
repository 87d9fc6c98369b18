/*
 * Volley error callback for report requests; its handler is empty, so a failed report shows no
 * message.
 */
package com.zalbera.rabbit.widget.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {

final ReportItemClickListener listener;

  ReportErrorListener(ReportItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
  }
}
