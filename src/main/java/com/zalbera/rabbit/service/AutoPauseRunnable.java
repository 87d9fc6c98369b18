package com.zalbera.rabbit.service;

import android.os.SystemClock;

import com.a.a.d;

/**
 * One-second tick, checked every 200 ms. After 10 idle seconds with auto-pause on it reports code
 * -2 and stops posting itself.
 */
class AutoPauseRunnable implements Runnable
{
    final TrackRecorder recorder;
    AutoPauseRunnable(TrackRecorder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public void run()
    {
        if (recorder.state != null && !recorder.state.paused)
        {
            long now = SystemClock.uptimeMillis();
            // lastTickTime is shared with StatusPollRunnable, so whichever runs first in a second
            // claims it.
            if (now - recorder.state.lastTickTime < 1000)
            {
                recorder.handler.postDelayed(this, 200);
                return;
            }
            else
            {
                recorder.state.lastTickTime = now;
            }
            recorder.state.elapsedTicks++;
            recorder.state.code = 1;
            recorder.state.idleTicks++;
            if (recorder.state.autoPauseEnabled && recorder.state.idleTicks >= 10)
            {
                recorder.state.autoPaused = true;
                recorder.state.code = -2;
                d.a("command").e("autoPause:");
            }
            else
            {
                recorder.handler.postDelayed(this, 200);
            }
            recorder.notifyDataChanged();
        }
    }
}
