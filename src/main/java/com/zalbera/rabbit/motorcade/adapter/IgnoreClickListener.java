/*
 * Sends the ignore request for the apply whose options popup was opened, using the stored access
 * token and the apply id at the owner's position; IgnoreResponseListener handles the reply.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TeamRequests;

class IgnoreClickListener implements View.OnClickListener {
    final ApplyOptionsClickListener owner;

    IgnoreClickListener(ApplyOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TeamRequests.ignoreApply(RabbitDb.getAccessToken(), owner.owner.context.toString(), owner.owner.applies.get(owner.position).id,
                new IgnoreResponseListener(this),null);
    }
}
