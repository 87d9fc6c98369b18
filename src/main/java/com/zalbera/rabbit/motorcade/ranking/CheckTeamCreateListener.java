/*
 * Receives the server's answer to a team-creation check and turns its status into the next UI
 * step: either opening team creation or showing a dialog whose button handler decides what
 * follows. Each branch dismisses the loading dialog first, because the checker leaves it open
 * while the request runs. The dialog handlers are given this listener and reach the activity
 * through its owner, the checker.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.TeamCreateActivity;
import com.zalbera.rabbit.motorcade.model.CheckTeamCreateModel;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class CheckTeamCreateListener implements Response.Listener {
    final TeamCreateChecker owner;

    CheckTeamCreateListener(TeamCreateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Volley response is treated as a WebResult through an unchecked cast.
        handleResponse((WebResult<CheckTeamCreateModel>) response);
    }

    public void handleResponse(WebResult<CheckTeamCreateModel> response) {
        // Status 0 opens team creation, 1 shows the server message, 504 offers to go on to team
        // creation, and 506 asks for phone binding. Any other status dismisses the loading dialog
        // and shows the server message.
        switch (response.getStatus()) {
            case 0:
                owner.activity.dismissLoadingDialog();
                owner.activity.openActivity(TeamCreateActivity.class);
                break;
            case 1:
                owner.activity.dismissLoadingDialog();
                UiHelper.showConfirmDialog(owner.activity, "" + response.getMessage(), new DismissClickListener(this));
                break;
            case 504:
                owner.activity.dismissLoadingDialog();
                UiHelper.showOkCancelDialog(owner.activity, "" + response.getMessage(), new GoCreateTeamClickListener(this));
                break;
            case 506: //未验证手机号码
                owner.activity.dismissLoadingDialog();
                // Here the prompt text comes from a string resource instead of the server message,
                // and the OK button leads on to phone binding.
                UiHelper.showOkCancelDialog(owner.activity, owner.activity.getResources().getString(R.string.act_nearby_verify_tips), new BindPhoneClickListener(this));
                break;
            default:
                owner.activity.dismissLoadingDialog();
                UiHelper.showConfirmDialog(owner.activity, "" + response.getMessage(), new DismissClickListener(this));
                break;
        }
    }
}
