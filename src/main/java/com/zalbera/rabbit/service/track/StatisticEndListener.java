/*
 * Registered on the cache by TrackRecorder, this copies each statistics result into the recorder's
 * shared objects. It then notifies the listener through the UI handler and queues the distance
 * sign once the whole length passes 100.0.
 */
package com.zalbera.rabbit.service.track;

import com.zalbera.btfile.BtPoint;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.btfile.BtStatisticStatus;
import com.zalbera.btfile.OnBtStatisticListener;

class StatisticEndListener implements OnBtStatisticListener {
    StatisticEndListener(final TrackRecorder owner) {
        this.owner = owner;
    }

    private final TrackRecorder owner;

    @Override
    public void onStatisticEnd(BtStatisticInfo info, BtStatisticStatus status) {
        com.a.a.d.a("ct").c("ct info:" + info.toString());

        owner.statisticInfo.copy(info);
        owner.statisticStatus.copy(status);
        // Status 2 discards the last drained point by swapping in a fresh one.
        if (status.status == 2) {
            owner.lastPoint = new BtPoint();
        }
        owner.uiHandler.post(owner.notifyTask);

        if (owner.statisticInfo.wholeLength > 100.0 && !owner.signSaved) {
            owner.workHandler.post(owner.saveSignTask);
        }
    }
}
