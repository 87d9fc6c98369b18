/*
 * Handles the reply that undoes the user's sign-up on the detail screen. On status 0 it relabels
 * the sign button, clears the cached sign flag, shows a toast, hides the cancel-sign menu item and
 * calls onSignCancelled. A non-zero status only hides the loading indicator, and a null reply
 * toasts the unknown-message string.
 */
package com.zalbera.rabbit.person.motoactive;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class SignUpResponseListener implements Response.Listener{
    MotoActiveDetailActivity activity;

    SignUpResponseListener(MotoActiveDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        handleSignResult((WebResult<Void>) response);
    }

    public void handleSignResult(WebResult<Void> result) {
        activity.dismissLoading();
        if (result != null) {
            if (result.getStatus() == 0) {
                activity.btSigned.setText(activity.getResources().getString(R.string.act_active_detail_status_signing));
                // Setting sign to 0 keeps the cached data in step with the relabelled button. If
                // no data is loaded, only the UI updates.
                if (activity.activeModel.getData() != null) {
                    activity.activeModel.getData().sign = 0;
                }
                UiHelper.showToastRes(R.string.act_active_detail_status_cancel);
                activity.menuCancelSign.setVisible(false);
                activity.onSignCancelled();
            }
        } else {
            UiHelper.showToastRes(R.string.toast_msg_unknown);
        }
    }
}
