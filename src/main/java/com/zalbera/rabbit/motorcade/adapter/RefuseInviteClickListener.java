package com.zalbera.rabbit.motorcade.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.model.InviteResult;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;

/**
 * "Refuse" in an invitation's popup: shows the adapter's progress dialog and refuses the
 * invitation by its id. RefusedStatusListener and ErrorToastListener handle the reply.
 */
class RefuseInviteClickListener implements View.OnClickListener {
    final TeamInviteAdapter.InviteViewHolder holder;
    final InviteResult result;

    RefuseInviteClickListener(TeamInviteAdapter.InviteViewHolder holder, InviteResult result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.progressDialog = ProgressDialog.show(holder.adapter.context, "", holder.adapter.context.getString(R.string.motorcade_refuse_invite_now));
        TeamApi.getInstance().refuseTeamApply(this.toString(), result.id, new RefusedStatusListener(this), new ErrorToastListener(this));
    }
}
