/*
 * Task step that compresses both identification images of an ApplyTeamVip and publishes the same
 * object through setResult, with its identification and identification_back fields replaced by the
 * compressor's output.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamVip;
import com.zalbera.rabbit.util.ImageCompressor;
import com.zalbera.rabbit.task.Task;

class TeamAuthVipCallback extends Task<ApplyTeamVip> {
    final TeamCreateAuthActivity activity;

    TeamAuthVipCallback(TeamCreateAuthActivity activity, ApplyTeamVip vip) {
        super(vip);
        this.activity = activity;
    }

    @Override
    public void deliver(ApplyTeamVip vip) {
        vip.identification = ImageCompressor.compressImage(vip.identification);
        vip.identification_back = ImageCompressor.compressImage(vip.identification_back);
        setResult(vip);
    }
}
