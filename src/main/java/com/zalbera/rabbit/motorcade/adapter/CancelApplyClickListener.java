/*
 * Withdraws the user's own team application from the invite list: a click lowers the pending-apply
 * counter, shows a progress dialog stored on the adapter, and sends cancelTeamApply, whose success
 * and error listeners dismiss that dialog.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.model.MyApply;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;

class CancelApplyClickListener implements View.OnClickListener {
    final TeamInviteAdapter.InviteViewHolder holder;
    final MyApply apply;

    CancelApplyClickListener(TeamInviteAdapter.InviteViewHolder holder, MyApply apply) {
        this.holder = holder;
        this.apply = apply;
    }

    @Override
    public void onClick(View v) {
        int num = InitDataManager.getInstance().getTeamMyApplyToDoNum();
        // The counter is lowered at click time, before the server answers, and never below 0.
        if (num > 0) {
            InitDataManager.getInstance().setTeamMyApplyToDoNum(num - 1);
        }
        //提示框
        holder.adapter.progressDialog = ProgressDialog.show(holder.adapter.context, "", holder.adapter.context.getString(R.string.motorcade_cancel_applying_now));
        TeamApi.getInstance().cancelTeamApply(this.toString(), apply.applyId, new CancelApplySuccessListener(this), new CancelApplyErrorListener(this));
    }
}
