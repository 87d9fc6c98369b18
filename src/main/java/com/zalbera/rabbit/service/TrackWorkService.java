package com.zalbera.rabbit.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.a.a.d;
import com.zalbera.daemon.Daemon;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.service.a.NotificationFactory;
import com.zalbera.rabbit.service.a.TrackControl;
import com.zalbera.rabbit.service.receiver.AutoStartRecordByScreenReceiver;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;

/**
 * Sticky service that owns the track session. While tracking it keeps the process alive with a
 * daemon, periodic wake-ups and a wake lock.
 */
public class TrackWorkService extends Service implements TrackControl
{
    private NotificationFactory notificationHelper;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private boolean tracking = false;
    private AutoStartRecordByScreenReceiver screenReceiver = new AutoStartRecordByScreenReceiver();

    private WakeReceiver wakeReceiver;
    private PendingIntent alarmIntent;

    public TrackWorkService()
    {
    }

    @Override
    public void onCreate()
    {
        d.a("progress").d("create service:now progress pid = " + android.os.Process.myPid());
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * A restarted sticky service gets a null intent, which counts as not started by the app.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        boolean isAppStart = false;
        if (intent != null)
        {
            Bundle data = intent.getBundleExtra("key_data");
            if (data != null)
            {
                isAppStart = data.getBoolean("key_app_start_server");
            }
        }
        // A session already set means this process was initialized, so repeated start commands
        // must not create a second one.
        boolean hasHandle = TrackManager.getInstance().getSession() != null;
        Logger.error("hasHandle = " + hasHandle + " isAppStart = " + isAppStart);
        if (!hasHandle)
        {
            initialize(isAppStart);
        }
        if (!isAppStart){
            d.a("progress").d("service onStartCommand:now progress pid = " + android.os.Process.myPid());
        }
        return START_STICKY;
    }

    /**
     * Creates the session handler and publishes it to TrackManager. With a stored id the user's
     * track is resumed. Recovery mode, with keep-alive restarted first, is used only when the
     * service was not started by the app and was last shown.
     */
    private void initialize(boolean isAppStart)
    {
        RabbitDb.init(getApplicationContext());
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        notificationHelper = new NotificationFactory(getApplicationContext());
        ServiceHandler handler = new ServiceHandler(getApplicationContext(), this);
        TrackManager.getInstance().setSession(handler);
        if (!PrefsStore.isRtIdEmpty())
        {
            boolean isShown = isServiceShown();
            if (isAppStart || !isShown)
            {
                TrackManager.getInstance().switchUser(RabbitDb.getCurrentUserId(), false);
            }
            else
            {
                startKeepAlive();
                TrackManager.getInstance().switchUser(RabbitDb.getCurrentUserId(), true);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        running = false;
        d.a("progress").d("service onDestroy:now progress pid = " + android.os.Process.myPid());
    }

    private void startKeepAlive()
    {
        startDaemon();
        scheduleWakeUp();
        acquireWakeLock();
    }

    private void stopKeepAlive()
    {
        stopDaemon();
        cancelWakeUp();
        stopForeground(true);
        releaseWakeLock();
    }

    /**
     * Creates and acquires the lock once, without a timeout; later calls do nothing while the
     * field is set. Acquire errors are ignored.
     */
    private void acquireWakeLock()
    {
        if (null == wakeLock)
        {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "power_rabbit");
            if (null != wakeLock)
            {
                try
                {
                    wakeLock.acquire();
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    public void releaseWakeLock()
    {
        if (null != wakeLock && wakeLock.isHeld())
        {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Unregistering before registering leaves one registration when start is called again. The
     * keyguard is re-enabled before it is disabled.
     */
    @Override
    public void start()
    {
        screenReceiver.unregister(getApplicationContext());
        Logger.debug("isRegisterReceiver=done----" + this);
        screenReceiver.register(getApplicationContext());
        screenReceiver.reenableKeyguard2(this);
        screenReceiver.disableKeyguard2(this);

        // With the screen already off no new broadcast will arrive, so ACTION_SCREEN_OFF is handed
        // to the receiver delayed.
        if (!UiHelper.isScreenOn(this))
        {
            screenReceiver.postDelayedStart(this, this.toString(), Intent.ACTION_SCREEN_OFF);
        }
        // The notification id must be non-zero for startForeground.
        startForeground(1, notificationHelper.createNotification());
        // Persisted flag, read again by initialize and WakeReceiver after the process is
        // recreated.
        setServiceShown(true);
        tracking = true;

        startKeepAlive();
    }

    @Override
    public void stop()
    {
        screenReceiver.reenableKeyguard2(this);
        screenReceiver.unregister(getApplicationContext());
        setServiceShown(false);
        // Keep-alive is torn down only when start ran in this instance.
        if (tracking)
        {
            tracking = false;
            stopKeepAlive();
        }
    }

    @Override
    public boolean isPaused()
    {
        return tracking;
    }

    /**
     * Kept in default shared preferences under service_is_show so it survives process death.
     */
    public boolean isServiceShown()
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getBoolean("service_is_show", false);
    }

    public void setServiceShown(boolean isShown)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // commit writes synchronously, so the flag is stored before this call returns.
        sharedPreferences.edit().putBoolean("service_is_show", isShown).commit();
    }

    private void startDaemon()
    {
        Daemon.start(getApplicationContext(), getPackageName(), TrackWorkService.class.getName());
    }

    private void stopDaemon()
    {
        Daemon.stop();
    }

    private void scheduleWakeUp()
    {
        // Fall back to a repeating alarm when the job scheduler is unavailable or fails
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !scheduleJob())
        {
            scheduleAlarm();
        }
    }

    /**
     * Cancels both mechanisms whichever one was scheduled. cancelAlarm does nothing if no receiver
     * was registered here.
     */
    private void cancelWakeUp()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            cancelJob();
        }
        cancelAlarm();
    }

    /**
     * Registers a runtime receiver and fires its action every 60 * 1000 = 60000 ms with
     * RTC_WAKEUP, waking the device. Receiver and alarm belong to this service instance.
     */
    private void scheduleAlarm()
    {
        long firstTime = System.currentTimeMillis();
        wakeReceiver = new WakeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ALARM_WAKE_LOCK_WORK_SERVICE");
        registerReceiver(wakeReceiver, filter);
        Intent intent = new Intent("ALARM_WAKE_LOCK_WORK_SERVICE");
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
// 每分钟一个周期，不停的发送广播
        manager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 60 * 1000, alarmIntent);
    }

    /**
     * Works only for an alarm scheduled by this instance, since receiver and intent are instance
     * fields.
     */
    private void cancelAlarm()
    {
        if (wakeReceiver != null)
        {
            unregisterReceiver(wakeReceiver);
            AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            manager.cancel(alarmIntent);
        }
    }

    /**
     * 0 means not scheduled and -1 an attempt that threw. A positive value is the scheduler's
     * success result.
     */
    private int jobId = 0;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean scheduleJob()
    {
        // Tries again on every call until an attempt succeeds.
        if (jobId <= 0)
        {
            jobId = -1;
            try
            {
                JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                JobInfo.Builder builder = new JobInfo.Builder(0x16, new ComponentName(getPackageName(), "com.zalbera.rabbit.service.TrackAliveService"));
                // Newer platform versions raise a periodic interval of 60000 ms to their own
                // minimum.
                builder.setPeriodic(1 * 60 * 1000);
                // Only this periodic job's result decides success.
                jobId = jobScheduler.schedule(builder.build());

                // Second job, run only when the device is idle; its result is not checked.
                JobInfo.Builder builder2 = new JobInfo.Builder(0x17, new ComponentName(getPackageName(), "com.zalbera.rabbit.service.TrackAliveService"));
                builder2.setRequiresDeviceIdle(true);
                jobScheduler.schedule(builder2.build());
            }
            catch (Exception ex)
            {

            }
        }
        return jobId > 0;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void cancelJob()
    {
        JobScheduler manager = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // cancelAll removes every job of this app, both ids above included, so jobId goes back to
        // unscheduled.
        manager.cancelAll();
        jobId = 0;
    }

    /**
     * On each alarm, restarts the service only if it was last shown and this process has no
     * session, that is after the process was recreated.
     */
    public static class WakeReceiver
            extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            if (sharedPreferences.getBoolean("service_is_show", false) && TrackManager.getInstance().getSession()==null)
            {
                context.startService(new Intent(context, TrackWorkService.class));
            }
        }
    }

    private boolean running = true;
    Runnable heartbeatRunnable = new CrashRunnable(this);
}
