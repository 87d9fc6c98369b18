package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.motorcade.ranking.TeamApi;

class RejectClickListener implements View.OnClickListener {
    final ApplyOptionsClickListener owner;

    RejectClickListener(ApplyOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // refuseTeamApply is sent with this apply's id. No error listener is passed, so a failed
        // request shows nothing.
        TeamApi.getInstance().refuseTeamApply(owner.owner.context.toString(), owner.owner.applies.get(owner.position).id, new RejectResponseListener(this),null);

    }
}
