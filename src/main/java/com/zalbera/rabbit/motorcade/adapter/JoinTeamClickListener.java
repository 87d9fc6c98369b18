/*
 * Accepts a team invite: a click shows a progress dialog kept on the adapter, reads the current
 * location and sends passTeamApply with the invite's id, the same request used to accept an
 * application.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.baidu.location.BDLocation;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.motorcade.model.InviteResult;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;

class JoinTeamClickListener implements View.OnClickListener {
    final TeamInviteAdapter.InviteViewHolder owner;
    final InviteResult result;

    JoinTeamClickListener(TeamInviteAdapter.InviteViewHolder owner, InviteResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        //提示框
        owner.adapter.progressDialog = ProgressDialog.show(owner.adapter.context, "", owner.adapter.context.getString(R.string.motorcade_join_team_now));
        BDLocation bdLocation = LocationHelper.Helper.getBdLocation();
        // Zero coordinates are sent when no location fix exists.
        double latitude=0d,longitude=0d;
        if(bdLocation!=null){
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
        }
        TeamApi.getInstance().passTeamApply(JoinTeamClickListener.this.toString(), latitude, longitude,
                result.id, new JoinResponseListener(this), new JoinErrorListener(this));
    }
}
