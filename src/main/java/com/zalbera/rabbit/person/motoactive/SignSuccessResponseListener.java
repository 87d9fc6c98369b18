/*
 * Handles a sign-up reply on the detail screen. After the loading indicator is hidden, status 0
 * updates the signed state, reloads the activity and toasts success. Any other status toasts the
 * server's message, and a null reply toasts the unknown-message string.
 */
package com.zalbera.rabbit.person.motoactive;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class SignSuccessResponseListener implements Response.Listener{
    MotoActiveDetailActivity activity;

    SignSuccessResponseListener(MotoActiveDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        handleSignedResult((WebResult<Void>)response);
    }

    public void handleSignedResult(WebResult<Void> result) {
        activity.dismissLoading();
        if (result != null) {
            if (result.getStatus() == 0) {
                activity.updateSignedState();
                activity.loadActivity();
                UiHelper.showToastRes(R.string.act_active_detail_signed_success);
            } else {
                UiHelper.showToast(result.getMessage());
            }
        } else {
            UiHelper.showToastRes(R.string.toast_msg_unknown);
        }
    }
}
