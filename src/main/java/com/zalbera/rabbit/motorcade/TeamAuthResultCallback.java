/*
 * Hands the list of auth uploads it receives to the activity's uploadAuthList, and sets no result
 * of its own.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamUpload;
import com.zalbera.rabbit.task.Task;

import java.util.List;

class TeamAuthResultCallback extends Task<List<ApplyTeamUpload>> {

    final TeamCreateAuthActivity activity;

    TeamAuthResultCallback(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(List<ApplyTeamUpload> result) {
        activity.uploadAuthList(result);
    }
}
