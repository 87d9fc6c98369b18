/*
 * Confirming the disband dialog shows a loading tip, then asks TeamApi to dismiss the activity's
 * team and sends the reply to DisbandResponseListener or DisbandErrorListener.
 */
package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;

class DisbandDialogListener implements DialogInterface.OnClickListener {
    final MyMotorcadeMoreActivity activity;

    DisbandDialogListener(MyMotorcadeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialog(R.string.motorcade_more_dis_team_tips);
        // The request is tagged with this listener's own toString().
        TeamApi.getInstance().dismissTeam(toString(), activity.teamId,
                new DisbandResponseListener(this), new DisbandErrorListener(this));
    }
}
