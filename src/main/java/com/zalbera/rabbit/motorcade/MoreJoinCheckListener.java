/*
 * Handles the check made before publishing a team activity. Status 0 opens
 * PublishMotoActiveActivity with the team id and VIP flag, status 506 asks for phone verification
 * through VerifyDialogClickListener, and any other status toasts the server message.
 */
package com.zalbera.rabbit.motorcade;

import android.os.Bundle;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.motoactive.PublishMotoActiveActivity;
import com.zalbera.rabbit.util.NumberParser;
import com.zalbera.rabbit.util.UiHelper;

class MoreJoinCheckListener implements Response.Listener {
    final MyMotorcadeMoreActivity activity;

    MoreJoinCheckListener(MyMotorcadeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handlePublishResult((WebResult<?>) response);
    }

    public void handlePublishResult(WebResult<?> result) {
        activity.hideLoading();
        // A null result only hides loading and shows nothing.
        if (result != null) {
            if (result.getStatus() == 0) {
                Bundle bundle = new Bundle();
                // A team id that cannot be parsed is passed on as -1.
                bundle.putInt("teamId", NumberParser.parseIntOrDefault(activity.teamId, -1));
                bundle.putInt("is_vip_extra", activity.teamRank.isVip);
                activity.openActivity(PublishMotoActiveActivity.class, bundle);
            } else if (result.getStatus() == 506) {
                // The verification dialog gets this listener, so its confirm button can reach the
                // activity's team id and VIP flag.
                UiHelper.showOkCancelDialog(activity, activity.getResources().getString(R.string.act_nearby_verify_tips), new VerifyDialogClickListener(this));
            } else {
                UiHelper.showToast(result.getMessage());
            }
        }
    }
}
