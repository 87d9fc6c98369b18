/*
 * Shows a report's outcome as a toast: a non-zero status shows the server's message, while status
 * 0 or a null result shows the success string.
 */
package com.zalbera.rabbit.widget.common;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class ReportResponseListener implements Response.Listener {

final ReportItemClickListener listener;

  ReportResponseListener(ReportItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Object response) {
    // A response that is not a WebResult throws ClassCastException here.
    handleResult((WebResult<Void>) response);
  }

  public void handleResult(WebResult<Void> result) {
    if (result != null && result.getStatus() != 0) {
      UiHelper.showToast(result.getMessage());
    } else {
      UiHelper.showToastRes(R.string.act_active_detail_report_success);
    }
  }
}
