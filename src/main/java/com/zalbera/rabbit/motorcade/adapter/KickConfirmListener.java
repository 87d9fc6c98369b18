/*
 * Sends the kick request once the confirm dialog is answered, turning on the global loading
 * indicator that KickResponseListener or KickErrorListener turns off again.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.DialogInterface;

import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TeamRequests;

class KickConfirmListener implements DialogInterface.OnClickListener {
    final KickClickListener owner;

    KickConfirmListener(KickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.showLoading(true);
        // The member id comes from the adapter's members list at the position captured by
        // MemberOptionsClickListener.
        TeamRequests.kickMember(RabbitDb.getCurrentUser().getAccessToken(), owner.owner.owner.contextDesc,
                owner.owner.owner.motorcadeId,
                owner.owner.owner.members.get(owner.owner.position).getId(),
                new KickResponseListener(this), new KickErrorListener(this));
    }
}
