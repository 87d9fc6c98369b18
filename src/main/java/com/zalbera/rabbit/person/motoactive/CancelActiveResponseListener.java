/*
 * Handles the server reply to a cancel request. It hides the loading indicator, then on status 0
 * shows a toast and finishes the detail screen after a delay. On any other status it toasts the
 * server's message.
 */
package com.zalbera.rabbit.person.motoactive;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class CancelActiveResponseListener implements Response.Listener{
    CancelActiveConfirmListener parent;

    CancelActiveResponseListener(CancelActiveConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
            handleCancelResult((WebResult<Void>)response);
    }

    public void handleCancelResult(WebResult<Void> result) {
            parent.activity.dismissLoading();
            // A null result only hides the loading indicator, with no toast.
            if (result != null && result.getStatus() == 0) {
                UiHelper.showToastRes(R.string.act_active_detail_status_cancel);
                // The finish is posted with a delay of 500, so the toast appears before the screen
                // closes. The runnable holds this listener so it can reach the activity.
                parent.activity.getUiHandler().postDelayed(new CancelActiveFinishRunnable(this), 500);
            } else if (result != null) {
                UiHelper.showToast(result.getMessage());
            }
    }
}
