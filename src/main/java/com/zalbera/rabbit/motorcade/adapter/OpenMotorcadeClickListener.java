/*
 * Opens a team from an invite row, launching MyMotorcadeActivity from the adapter's context with 1
 * and the team id captured when the listener was built.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.motorcade.MyMotorcadeActivity;

class OpenMotorcadeClickListener implements View.OnClickListener {
    final TeamInviteAdapter.InviteViewHolder holder;
    final String teamId;

    OpenMotorcadeClickListener(TeamInviteAdapter.InviteViewHolder holder, String teamId) {
        this.holder = holder;
        this.teamId = teamId;
    }

    @Override
    public void onClick(View v) {
        MyMotorcadeActivity.launch(holder.adapter.context, 1, teamId + "", null);
    }
}
