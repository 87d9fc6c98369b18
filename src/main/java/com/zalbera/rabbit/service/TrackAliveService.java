package com.zalbera.rabbit.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

/**
 * Job target scheduled by TrackWorkService. Each run starts the work service and keeps the CPU
 * awake for a while.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TrackAliveService
        extends JobService
{
    public TrackAliveService()
    {
    }

    @Override
    public boolean onStartJob(JobParameters params)
    {
        startService(new Intent(getApplicationContext(), TrackWorkService.class));

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The tag is unique per run. Without reference counting, one release drops the lock; the
        // timeout 1000 * 60 * 5 = 300000 ms releases it after five minutes.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + SystemClock.uptimeMillis());
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(1000 * 60 * 5);
        // False: the job is finished at once, and the work continues in TrackWorkService.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        return false;
    }
}
