/*
 * Handles the reply to a bind-phone code request. It always closes the progress dialog first, and
 * on status 0 it starts the send-code view's default countdown and hides the keyboard.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.zalbera.lib.util.AppUtils;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class BindPhoneResponseListener implements Response.Listener {
    final BindPhoneActivity activity;

    BindPhoneResponseListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((WebResult<Object>) response);
    }

    public void handleResult(WebResult<Object> response) {
        activity.dismissProgressDialog();
        if (response != null && response.getStatus() == 0) {
            activity.acvSendCode.startDefaultCountdown();
            AppUtils.hideKeyboard(activity);
        } else if (response != null) {
            UiHelper.showToast(response.getMessage());
        }
    }
}
