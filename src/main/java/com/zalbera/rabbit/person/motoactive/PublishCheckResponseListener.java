/*
 * Handles a reply on the list screen before the publish screen is opened. Status 0 opens the
 * publish screen with the team id and VIP flag. Status 506 shows an OK/cancel tips dialog whose
 * listener opens phone binding. Any other status toasts the server's message.
 */
package com.zalbera.rabbit.person.motoactive;

import android.os.Bundle;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class PublishCheckResponseListener implements Response.Listener {
    MotoActiveListActivity activity;

    PublishCheckResponseListener(MotoActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCheckResult((WebResult<?>) response);
    }

    public void handleCheckResult(WebResult<?> result) {
        activity.dismissLoading();
        // A null result only hides the loading indicator.
        if (result != null) {
            if (result.getStatus() == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("teamId", activity.teamId);
                bundle.putInt("is_vip_extra", activity.isVip);
                activity.openActivity(PublishMotoActiveActivity.class, bundle);
            } else if (result.getStatus() == 506) {
                UiHelper.showOkCancelDialog(activity, activity.getResources().getString(R.string.act_nearby_verify_tips), new VerifyDialogClickListener(this));
            } else {
                UiHelper.showToast(result.getMessage());
            }
        }
    }
}
