/*
 * Handles the role entry of a member's options popup by sending setTeamMember for the member at
 * the captured position, with a loading indicator until the reply arrives.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.event.MotorcadeRoles;
import com.zalbera.rabbit.net.api.TeamRequests;

class KickOrRoleClickListener implements View.OnClickListener {
    final MemberOptionsClickListener owner;

    KickOrRoleClickListener(MemberOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.showLoading(true);
        // The flag sent is MotorcadeRoles.isMemberRole of the member's current role, so the
        // request depends on the role before the change.
        TeamRequests.setTeamMember(RabbitDb.getCurrentUser().getAccessToken(), owner.owner.contextDesc, owner.owner.motorcadeId,
                owner.owner.members.get(owner.position).getId(),
                MotorcadeRoles.isMemberRole(owner.owner.members.get(owner.position).getMyrole()),
                new RoleSetResponseListener(this), new RoleSetErrorListener(this));
    }
}
