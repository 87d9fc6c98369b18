package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;

class ExitTeamDialogListener implements DialogInterface.OnClickListener {
    final MyMotorcadeMoreActivity activity;

    ExitTeamDialogListener(MyMotorcadeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialog(R.string.motorcade_more_exit_team_tips);
        // Shows the exit tip first. The activity itself receives both the success and error
        // callbacks of quitTeam.
        TeamApi.getInstance().quitTeam(activity.toString(), activity.teamId, activity, activity);
    }
}
