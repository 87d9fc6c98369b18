package com.zalbera.rabbit.motorcade.ranking;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;

/**
 * Asks the server whether the user may create a team, tagging the request with the caller's tag. A
 * loading dialog stays shown until one of the listeners dismisses it.
 */
public class TeamCreateChecker {
    BaseActivity activity;
    private String callerTag;

    public TeamCreateChecker(BaseActivity activity, String callerTag) {
        this.activity = activity;
        this.callerTag = callerTag;
    }

    public void checkCreate() {
        activity.showLoadingDialog(R.string.motorcade_create_check);
        TeamApi.getInstance().checkTeamCreate(callerTag, new CheckTeamCreateListener(this), new CheckTeamCreateErrorListener(this));
    }
}
