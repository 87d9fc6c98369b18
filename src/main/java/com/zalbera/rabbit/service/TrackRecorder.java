package com.zalbera.rabbit.service;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.a.a.d;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.btfile.BtStatisticStatus;
import com.zalbera.btfile.OnBtStatisticListener;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.service.b.TrackCursor;
import com.zalbera.rabbit.service.location.LocationTracker;
import com.zalbera.rabbit.util.PrefsStore;

/**
 * Runs one track: feeds locations to the engine, runs the tick and poll runnables on the handler
 * and reports state bundles to the listener. state is null until a track starts, and several
 * commands require it.
 */
public class TrackRecorder implements LocationTracker.TrackListener
{
    /**
     * Attaches to a track the engine already holds. Code is 10 when wholeLength exceeds 100, else
     * 0.
     */
    public void startTrack()
    {
        state = new TrackState();
        statisticInfo.copy(engine.getStatisticInfo());
        status.copy(engine.getStatus());
        if (statisticInfo.wholeLength > 100)
        {
            state.code = 10;
        }
        else
        {
            state.code = 0;
        }
        engine.setStatisticListener(statisticListener);
        notifyDataChanged();
    }

    @Override
    public void onLocation(Location location, int signal)
    {
        // Locations are ignored while paused or before a track exists.
        if (state != null && !state.paused)
        {
            lastLocation = location;
            this.signal = signal;
            engine.onLocationChanged(location);
            state.gpsAvailable = true;
        }
    }

    @Override
    public void onError(int code)
    {
        if (state != null)
        {
            // Error code 1 marks GPS unavailable; any other code counts as available.
            state.gpsAvailable = code != 1;
        }
    }

    public void switchUser(String uid, final boolean isRecovery)
    {
        d.a("command").e("switchuser:uid=" + uid + ",isrecovery=" + isRecovery);
        // An empty or null uid resumes nothing.
        if (!TextUtils.isEmpty(uid))
        {
            engine.resumeRecording(uid, isRecovery);
        }
    }


    public void startTrackForUser(int weight, boolean isMale)
    {
        d.a("command").e("starttrack:weight=" + weight + ",ismale=" + isMale);
        state = new TrackState();
        engine.startRecording(weight, isMale ? 1 : 0);
        resumeRunnables();
    }

    /**
     * Manual pause; requires state. Code -1 tells it apart from auto-pause, which sets -2. The
     * track file pauses too, so the first fix after cancelPause starts a new stretch.
     */
    public void pauseTrack()
    {
        d.a("command").e("pause:");
        engine.clearRecording();
        cancelCallbacks();
        state.paused = true;
        state.autoPaused = false;
        state.code = -1;
        notifyDataChanged();
    }

    public void cancelPause()
    {
        d.a("command").e("cancelpause:");
        engine.continueRecording();
        resumeRunnables();
    }

    /**
     * Requires state. Turning auto-pause off while auto-paused restarts the tick at once.
     */
    public void setAutoPauseEnabled(boolean isEnabled)
    {
        state.autoPauseEnabled = isEnabled;
        if (!isEnabled && state.autoPaused)
        {
            resumeRunnables();
        }
    }

    public void saveServiceState()
    {
        d.a("command").e("saveServiceState:");
        engine.clearRecording();
    }

    public void postReset()
    {
        // The reset runs on the handler, in order with the runnables that read state.
        handler.post(resetRunnable);
    }

    /**
     * Ticking stops before the engine saves the track; endTrack does the same without data.
     */
    public void restoreTrack(Bundle data)
    {
        d.a("command").e("savedTrack:data=" + data.toString());
        stopRunnables();
        engine.saveRecording(true, data);
    }

    public void endTrack()
    {
        d.a("command").e("endTrack:");
        stopRunnables();
        engine.saveRecording(false, null);
    }

    public void stopRunnables()
    {
        cancelCallbacks();
        Logger.error("stopRunnable");
    }

    /**
     * Clears the idle count and pause flags and restarts the tick. Does nothing without state.
     */
    protected void resumeRunnables()
    {
        if (state != null)
        {
            state.paused = false;
            state.idleTicks = 0;
            state.autoPaused = false;
            handler.post(autoPauseRunnable);
            Logger.error(Logger.getCallerStackTrace().toString());
        }
    }

    /**
     * Requires state. With paused set, any later run of these runnables returns without work.
     */
    private void cancelCallbacks()
    {
        state.paused = true;
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(autoPauseRunnable);
    }

    private com.zalbera.rabbit.service.track.TrackRecorder engine;
    TrackState state;
    private int signal = 0;


    BtStatisticStatus status = new BtStatisticStatus();
    BtStatisticInfo statisticInfo = new BtStatisticInfo();
    private Location lastLocation;

    private OnBtStatisticListener statisticListener = new StatisticListener(this);

    Handler handler;

    /**
     * The engine shares this handler with the runnables.
     */
    public TrackRecorder(Handler handler, String uid)
    {
        engine = new com.zalbera.rabbit.service.track.TrackRecorder(handler, uid);
        engine.start();
        this.handler = handler;
    }


    public TrackCursor getSnapshot()
    {
        return new TrackCursor(engine.getCache());
    }

    private TrackCallback listener;

    public TrackCallback getListener()
    {
        return listener;
    }

    public void setListener(TrackCallback listener)
    {
        this.listener = listener;
    }

    Runnable resetRunnable = new ResetRunnable(this);
    Runnable autoPauseRunnable = new AutoPauseRunnable(this);

    Runnable pollRunnable = new StatusPollRunnable(this);

    /**
     * Null before a track starts. key_gps_state is 0 when GPS is available and 1 when not.
     */
    public Bundle buildBundle()
    {
        if (state == null)
        {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_code", state.code);
        bundle.putParcelable("key_BtStatisticInfo", statisticInfo);
        bundle.putString("key_time", formatElapsedTime());
        if (lastLocation != null)
        {
            bundle.putParcelable("key_location", lastLocation);
        }
        bundle.putInt("key_signal", signal);
        bundle.putInt("key_gps_state", state.gpsAvailable ? 0 : 1);
        return bundle;
    }

    public int getCode()
    {
        // 1008611 is returned when no track state exists; TrackManager compares against the same
        // value.
        return state == null ? 1008611 : state.code;
    }

    /**
     * Requires state when a listener is set. Unlike buildBundle, key_gps_state is fixed at 1 and
     * newState is 1.
     */
    final void notifyDataChanged()
    {
        if (listener != null)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("key_code", state.code);
            bundle.putParcelable("key_BtStatisticInfo", statisticInfo);
            bundle.putString("key_time", formatElapsedTime());
            if (lastLocation != null)
            {
                bundle.putParcelable("key_location", lastLocation);
            }
            bundle.putInt("key_signal", signal);
            bundle.putInt("key_gps_state", 1);
            listener.onStateChanged(1,bundle);
            d.a("command").e("notifyCyclingDataChanged status = " + status.toString() + ", code = " + state.code);
        }
    }

    /**
     * Local ticks plus the engine's totalTime, taken as seconds: 3725 gives 01:02:05. Hours are
     * not capped, so 100 hours prints 100.
     */
    private String formatElapsedTime()
    {
        int hours, minutes, seconds;
        long elapsed = state.elapsedTicks + statisticInfo.totalTime;
        hours = (int) (elapsed / 3600);
        elapsed = elapsed % 3600;
        minutes = (int) (elapsed / 60);
        seconds = (int) (elapsed % 60);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Codes set in this package: 0 new, 10 resumed over length 100, 1 tick, 2 new engine data, -1
     * manual pause, -2 auto-pause.
     */
    static class TrackState
    {
        public int code = 0;
        public long elapsedTicks = 0;
        public boolean paused = false;
        public boolean autoPauseEnabled = PrefsStore.isSettingPause();
        public boolean autoPaused = false;
        public int idleTicks = 0;
        public boolean gpsAvailable = false;
        public long lastTickTime = 0;
    }
}
