package com.zalbera.rabbit.service;

import android.os.SystemClock;

/**
 * Reports code 2 once per new engine endTime while status is 0 and totalLength is positive. The
 * idle count resets, so auto-pause waits.
 */
class StatusPollRunnable implements Runnable
{
    final TrackRecorder recorder;
    StatusPollRunnable(TrackRecorder recorder)
    {
        this.recorder = recorder;
        lastEndTime = 0;
    }

    private long lastEndTime;

    @Override
    public void run()
    {
        if (recorder.state != null && !recorder.state.paused)
        {
            long now = SystemClock.uptimeMillis();
            if (now - recorder.state.lastTickTime < 1000)
            {
                // Reposts itself only within the same second; after a tick it stops until
                // StatisticListener posts it again.
                recorder.handler.postDelayed(this, 200);
                return;
            }
            else
            {
                recorder.state.lastTickTime = now;
            }
            if (recorder.statisticInfo.endTime > lastEndTime && recorder.statisticInfo.totalLength > 0 && recorder.status.status == 0)
            {
                lastEndTime = recorder.statisticInfo.endTime;
                recorder.state.idleTicks = 0;
                recorder.state.code = 2;
                recorder.notifyDataChanged();
            }
        }
    }
}
