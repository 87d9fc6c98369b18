/*
 * Runs on the main looper and turns integer message codes into calls on a TrackRecorder, a
 * LocationTracker and a TrackControl. Until a message with code -8 arrives, every other message is
 * copied into a list; -8 sets the flushed flag and replays that list in arrival order, after which
 * messages are dispatched at once. The recorder is attached to and detached from the location
 * provider as tracking starts or stops, and the controller is started only while the provider
 * reports that it is requesting updates.
 */
package com.zalbera.rabbit.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.service.a.TrackControl;
import com.zalbera.rabbit.service.b.TrackCursor;
import com.zalbera.rabbit.service.location.LocationTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServiceHandler extends Handler {

    /**
     * Directory holding rabbit.db, resolved once in the constructor and handed to the recorder.
     */
    private String dbDirectory;
    private TrackControl controller;
    private TrackRecorder recorder;
    private LocationTracker locationProvider;
    /**
     * Copies of messages received before the -8 flush; cleared after replay and never added to
     * afterwards.
     */
    private List<Message> pending = new ArrayList<>();
    /**
     * Set once by flushPending and never reset, so buffering happens only before the first -8.
     */
    private boolean flushed = false;

    public ServiceHandler(Context context, TrackControl control) {
        // Bound to the main looper, so every handleMessage call, and the recorder and tracker
        // calls it makes, runs on the main thread.
        super(Looper.getMainLooper());
        controller = control;
        locationProvider = new LocationTracker(context, this);
        // Resolved before the recorder is built because the recorder's constructor takes this
        // directory.
        this.dbDirectory = resolveDatabaseDir(context);
        recorder = new TrackRecorder(this, dbDirectory);
    }

    /**
     * Uses the parent directory of an existing rabbit.db; if that file is absent, falls back to a
     * fixed databases path inside the app's data directory.
     */
    private String resolveDatabaseDir(Context context) {
        File dbFile = context.getDatabasePath("rabbit.db");
        if (dbFile != null && dbFile.exists()) {
            return dbFile.getParent();
        }
        return "/data/data/com.zalbera.rabbit/databases";
    }

    /**
     * The recorder keeps this callback, and handleResult later forwards results to it with state
     * 2.
     */
    public void addCallback(TrackCallback callback) {
        recorder.setListener(callback);
    }

    public TrackCursor getCursor() {
        return recorder.getSnapshot();
    }

    public Bundle getState() {
        return recorder.buildBundle();
    }

    public int getCount() {
        return recorder.getCode();
    }

    public void addLocationListener(LocationTracker.TrackListener listener) {
        locationProvider.addListener(listener);
    }

    public void removeLocationListener(LocationTracker.TrackListener listener) {
        locationProvider.removeListener(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving before the flush message (-8) are buffered and replayed by flushPending()
        if (msg.what == -8 || flushed) {
            switch (msg.what) {
                case -8:
                    flushPending();
                    break;
                case -1:
                    startLocating();
                    break;
                case -2:
                    abortTracking();
                    break;
                case -3:
                    handleResult(msg.getData());
                    break;
                case 5:
                    stopTracking();
                    break;
                case 3:
                    resumeTracking();
                    break;
                case -6:
                    finishTracking();
                    break;
                case -7:
                    showMessage(msg.getData());
                    break;
                case 6:
                    recorder.restoreTrack(msg.getData());
                    break;
                case 1:
                    recorder.saveServiceState();
                    break;
                case 2:
                    // Missing keys fall back to the Bundle defaults, weight 0 and false.
                    recorder.startTrackForUser(msg.getData().getInt("key_weight"),
                            msg.getData().getBoolean("key_ismale"));
                    break;
                case 7:
                    recorder.endTrack();
                    break;
                case 4:
                    recorder.setAutoPauseEnabled(msg.getData().getBoolean("key_pause"));
                    break;
                case 9:
                    Bundle data = msg.getData();
                    recorder.switchUser(data.getString("key_uid"),
                            data.getBoolean("key_mode"));
                    break;
                case -5:
                    discardRecording();
                    break;
            }
        } else {
            // A copy is stored because the looper recycles the original Message once handleMessage
            // returns; copyFrom also clones its data Bundle.
            Message cached = new Message();
            cached.copyFrom(msg);
            pending.add(cached);
        }
    }

    /**
     * Code 5: pauses the recorder and detaches it from location updates before stopping the
     * controller.
     */
    private void stopTracking() {
        recorder.pauseTrack();
        locationProvider.removeListener(recorder);
        controller.stop();
    }

    /**
     * Code 3: when the controller reports paused, only the recorder's pause is cancelled;
     * otherwise the recorder is re-attached, and its pause is cancelled and the controller started
     * only if the provider is requesting updates.
     */
    private void resumeTracking() {
        if (controller.isPaused()) {
            recorder.cancelPause();
        } else {
            locationProvider.addListener(recorder);
            if (locationProvider.isRequesting()) {
                recorder.cancelPause();
                controller.start();
            }
        }
    }

    /**
     * flushed is set before the replay so each replayed message passes the check in handleMessage
     * and is dispatched instead of being buffered again.
     */
    private void flushPending() {
        flushed = true;
        for (int i = 0; i < pending.size(); i++) {
            handleMessage(pending.get(i));
        }
        pending.clear();
    }

    private void discardRecording() {
        recorder.startTrack();
    }

    /**
     * Attaching the recorder starts the controller only when the provider reports that it is
     * requesting updates.
     */
    private void startLocating() {
        locationProvider.addListener(recorder);
        if (locationProvider.isRequesting()) {
            controller.start();
        }
    }

    private void stopLocating() {
        locationProvider.removeListener(recorder);
        controller.stop();
    }

    /**
     * Code -2: the recorder reset is posted first, then the recorder is detached and the
     * controller stopped.
     */
    private void abortTracking() {
        recorder.postReset();
        stopLocating();
    }

    /**
     * Code -6: re-attaches the recorder to location updates, then resumes the recorder's
     * runnables.
     */
    private void finishTracking() {
        startLocating();
        recorder.resumeRunnables();
    }

    private void handleResult(Bundle extras) {
        int flag = extras.getInt("key_result");
        // Result codes 1000 and 10002 end location tracking and reset the recorder; every result,
        // matching or not, is still forwarded below.
        if (flag == 1000 || flag == 10002) {
            stopLocating();
            recorder.postReset();
        }
        // Forwarded as state 2 only when addCallback has set a listener; otherwise nothing beyond
        // the checks above happens.
        if (recorder.getListener() != null) {
            recorder.getListener().onStateChanged(2, extras);
        }
    }

    /**
     * Shows a toast only when the bundle exists and its key_message value is non-empty.
     */
    private void showMessage(Bundle extras) {
        if (extras != null) {
            String message = extras.getString("key_message");
            if (!TextUtils.isEmpty(message)) {
                UiHelper.showToast(message);
            }
        }
    }
}
