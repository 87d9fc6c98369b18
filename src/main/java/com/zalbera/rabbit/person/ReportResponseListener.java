/*
 * Shows the outcome of a report request. Only a non-null reply with a nonzero status shows the
 * server's message. A status-0 reply, and a null one too, shows the report-success text.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class ReportResponseListener implements Response.Listener {
    final ReportItemClickListener parent;

    ReportResponseListener(ReportItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((WebResult<Void>) response);
    }

    public void handleResult(WebResult<Void> response) {
        if (response != null && response.getStatus() != 0) {
            UiHelper.showToast(response.getMessage());
        } else {
            UiHelper.showToastRes(R.string.act_active_detail_report_success);
        }
    }
}
