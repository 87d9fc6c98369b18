package com.zalbera.rabbit.service;

import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.btfile.BtStatisticStatus;
import com.zalbera.btfile.OnBtStatisticListener;

/**
 * Engine callback: copies the engine's statistics into the recorder and drives the runnables from
 * the status.
 */
class StatisticListener implements OnBtStatisticListener
{
    final TrackRecorder recorder;
    StatisticListener(TrackRecorder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public void onStatisticEnd(BtStatisticInfo info, BtStatisticStatus status)
    {
        if (recorder.state != null)
        {
            recorder.statisticInfo.copy(info);
            recorder.status.copy(status);
            switch (status.status)
            {
                // Status 0 with auto-pause on: the tick restarts one second out and auto-pause is
                // cleared. The poll runs at once either way.
                case 0:
                    if (recorder.state.autoPauseEnabled)
                    {
                        recorder.handler.removeCallbacks(recorder.autoPauseRunnable);
                        recorder.state.autoPaused = false;
                        recorder.handler.postDelayed(recorder.autoPauseRunnable, 1000);
                    }
                    recorder.handler.post(recorder.pollRunnable);
                    break;
                // Status 2 stops the tick; the poll runnable is left alone.
                case 2:
                    recorder.handler.removeCallbacks(recorder.autoPauseRunnable);
                    break;
            }
        }
    }
}
