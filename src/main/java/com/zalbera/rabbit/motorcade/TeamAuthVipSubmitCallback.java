/*
 * Task step that passes a delivered ApplyTeamVip to TeamCreateAuthActivity.submitAuth; unlike
 * TeamAuthVipCallback it is built without an input value of its own.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamVip;
import com.zalbera.rabbit.task.Task;

class TeamAuthVipSubmitCallback extends Task<ApplyTeamVip> {
    final TeamCreateAuthActivity activity;

    TeamAuthVipSubmitCallback(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(ApplyTeamVip vip) {
        activity.submitAuth(vip);
    }
}
