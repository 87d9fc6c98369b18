package com.zalbera.rabbit.service;

import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.btfile.BtStatisticStatus;
import com.zalbera.lib.util.Logger;

/**
 * Replaces all track objects. The new state has code 0 and is not paused, but no runnable is
 * restarted.
 */
class ResetRunnable implements Runnable
{
    final TrackRecorder recorder;
    ResetRunnable(TrackRecorder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public void run()
    {
        recorder.status = new BtStatisticStatus();
        recorder.statisticInfo = new BtStatisticInfo();
        recorder.state = new TrackRecorder.TrackState();
        recorder.notifyDataChanged();
        Logger.error("status.status == 2 notifyCyclingDataChanged");
    }
}
