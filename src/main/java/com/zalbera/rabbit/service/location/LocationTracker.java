/*
 * Tracks position for a set of listeners, feeding them either GPS fixes or a recorded track
 * replayed by a background thread. Adding a listener starts tracking if needed, and removing the
 * last one stops it. Each fix gets pressure altitude applied and is graded by accuracy, and good
 * fixes are posted to the shared Handler, which delivers them to every listener. Two delayed tasks
 * on that Handler watch the feed: a retry task re-registers GPS after 30 seconds without any fix,
 * and a timeout task reports error -4 after 30 seconds without an accepted fix. Status codes,
 * including success 1, travel through onError.
 */
package com.zalbera.rabbit.service.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.zalbera.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocationTracker implements LocationListener {
    Handler handler;

    LocationManager locationManager;

    Context context;

    /**
     * Guards requestGpsUpdates so repeated starts do not register twice; stopTracking clears it.
     */
    private boolean requesting;

    private Runnable timeoutTask = new TimeoutTask(this);

    Runnable retryTask = new RetryTask(this);

    private AltitudeSensor altitudeSensor;

    List<TrackListener> listeners;

    private TrackReplayThread replayThread;

    private boolean replayMode = false;

    public LocationTracker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.listeners = new ArrayList<TrackListener>();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.altitudeSensor = new AltitudeSensor();
        // Only looks up the sensor here; its listener is registered by start once GPS updates have
        // been requested.
        altitudeSensor.initialize(context);

        // 模拟移动数据
        replayThread = new TrackReplayThread(context);
        String sdcardFile = context.getFilesDir().getAbsolutePath() + "/123456.bt";
        replayThread.setFilePath(sdcardFile);
        replayThread.setLocationListener(this);
    }

    private void startOrReplay() {
        if (replayMode) {
            startReplay();
        } else {
            requestGpsUpdates();
        }
    }

    private int startReplay() {
        // A Thread can run only once, so a finished replay thread is replaced; a new or paused one
        // is started or resumed by play.
        if (replayThread.getState() == Thread.State.TERMINATED) {
            replayThread = new TrackReplayThread(context);
            replayThread.setLocationListener(this);
            replayThread.play();
        } else {
            replayThread.play();
        }
        requesting = true;
        return 1;
    }

    private void stopTracking() {
        altitudeSensor.stop();
        if (replayMode) {
            // Replay is paused rather than ended, so a later start resumes from the same point.
            if (replayThread.isAlive())
                replayThread.pause();
        } else {
            locationManager.removeUpdates(this);
            handler.removeCallbacks(retryTask);
            com.a.a.d.a("gps").b("remove gps:");
        }
        cancelTimeout();
        requesting = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        int level = 0;
        if (location != null) {
            com.a.a.d.a("gps").b(
                    "gps info:Location{lat=" + location.getLatitude() + ",lon=" + location.getLongitude() + ",acc="
                            + location.getAccuracy() + ",alt=" + location.getAltitude() + ",vel="
                            + location.getSpeed() + "}");
            altitudeSensor.applyAltitude(location);
            // Grades accuracy in metres: 100 or more is 1, 50 or more is 2, 25 or more is 3, below
            // 25 is 4.
            if (location.getAccuracy() >= 100.0F) {
                level = 1;
            } else if (location.getAccuracy() >= 50.0F) {
                level = 2;
            } else if (location.getAccuracy() >= 25.0F) {
                level = 3;
            } else {
                level = 4;
            }
        }
        // Only fixes under 50 m reach listeners, meaning levels 3 and 4; accuracy 30 gives level 3
        // and is sent, 60 gives level 2 and is dropped. Each sent fix pushes the timeout back 30
        // s.
        if (location != null && level >= 2 && location.getAccuracy() < 50.0F) {
            dispatchLocation(location, level);
            scheduleTimeout();
        }
        // Every callback, even a dropped fix, pushes the retry task back 30 s, so it fires only
        // after 30 s without any callback.
        handler.removeCallbacks(retryTask);
        handler.postDelayed(retryTask, 30 * 1000);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        if (listener != null)
            listener.onLocation(null, 0);
    }

    private void dispatchLocation(Location location, int level) {
        // Posting moves delivery onto the Handler's thread; the listener list is read when the
        // task runs, not now.
        handler.post(new NotifyLocationTask(this, location, level));
    }

    void dispatchError(int error) {
        handler.post(new NotifyErrorTask(this, error));
    }

    private TrackListener listener;

    public static interface TrackListener {
        public void onLocation(Location location, int level);

        public void onError(int error);
    }

    public void addListener(TrackListener l) {
        // Null and already registered listeners are ignored, so no listener is notified twice for
        // one fix.
        if (l == null || listeners.contains(l))
            return;
        com.a.a.d.a("gps").b("gps listener add:" + l.toString());
        listeners.add(l);
        // Always true after an add; repeated calls rely on the requesting guard in GPS mode, or on
        // play's isAlive check in replay mode, to avoid starting twice.
        if (listeners.size() >= 1) {
            startOrReplay();
        }
    }

    public void removeListener(TrackListener l) {
        if (l == null)
            return;
        listeners.remove(l);
        com.a.a.d.a("gps").b("gps listener remove:" + l.toString());
        // Tracking stops only once the last listener has left.
        if (listeners.size() <= 0) {
            stopTracking();
        }
    }

    private void requestGpsUpdates() {
        if (!requesting) {
            // Failures are reported as -1 for a bad argument, -2 for a missing permission or -3
            // for anything else, and leave requesting false, so the next addListener tries again.
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                handler.removeCallbacks(retryTask);
                handler.postDelayed(retryTask, 30000);
                Logger.error("requestLocationUpdates -- end");
                com.a.a.d.a("gps").b("request gps:");
            } catch (IllegalArgumentException e) {
                dispatchError(-1);
                return;
            } catch (SecurityException e) {
                dispatchError(-2);
                return;
            } catch (Exception e) {
                dispatchError(-3);
                return;
            }
            // Reached only after registration succeeded; code 1 tells listeners GPS started, and
            // the timeout starts counting.
            altitudeSensor.start(context);
            dispatchError(1);
            scheduleTimeout();
            requesting = true;
        }
    }

    private void scheduleTimeout() {
        handler.removeCallbacks(timeoutTask);
        // Removing first keeps at most one pending timeout, so it fires 30 s after the latest
        // call.
        handler.postDelayed(timeoutTask, 30000);
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public boolean isRequesting() {
        return requesting;
    }

}
