/*
 * Dialog confirm handler that sends the edited team through TeamApi.editTeam, passing this
 * listener's string form as the first argument and reply handlers that reach the activity through
 * this listener. Loading is hidden and the dialog closed right after editTeam is called, before
 * any reply arrives.
 */
package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;

import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.net.webEntity.person.motorcade.EditTeam;

class TeamEditConfirmListener implements DialogInterface.OnClickListener {
    final TeamCreateActivity activity;
    final EditTeam team;

    TeamEditConfirmListener(TeamCreateActivity activity, EditTeam team) {
        this.activity = activity;
        this.team = team;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TeamApi.getInstance().editTeam(toString(), team, new TeamEditResponseListener(this), new TeamEditErrorListener(this));
        activity.dismissLoading();
        dialog.dismiss();
    }
}
