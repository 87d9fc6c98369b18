/*
 * A Handler that runs every tracking command on one looper thread and switches on msg.what.
 * Positive CMM_ codes are sent by TrackClient, and negative MSG_ codes are completion steps
 * handled in the same switch. Tracking logic lives in CommandContext. This class owns the
 * SensorService, whose location callbacks feed command.addLocation, and the notification,
 * switching both on for start, resume and restart and off for pause, save and give-up. The second
 * constructor takes over from an earlier handle: it stops that handle's sensor, hides its
 * notification if it is showing, and carries its record back work into a new CommandContext. The
 * KEY_ constants are the Bundle keys shared with TrackClient.
 */
package com.zalbera.rabbit.service;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalbera.rabbit.service.notification.NotificationControler;
import com.zalbera.rabbit.service.provider.CacheCursor;
import com.zalbera.rabbit.service.sensor.SensorService;

public class TrackServiceHandle extends Handler {
    private Context ctx;
    //　notification 管理，常驻通知栏显示
    private NotificationControler notificationControler;
    // gps解析，回调到商务操作中
    private SensorService sensor;
    // service商务操作管理
    private CommandContext command;

    /**
     * Outer Intent extra under which TrackClient.startService nests its start Bundle.
     */
    public static final String KEY_DATA = "key_data";

    public static final String KEY_APP_START = "key_app_start_server";
    public static final String KEY_UID = "key_uid";

    public static final String KEY_CODE = "key_code";
    public static final String KEY_TIME = "key_time";
    public static final String KEY_LOCATION = "key_location";
    public static final String KEY_SIGNAL = "key_signal";
    public static final String KEY_GPS_STATE = "key_gps_state";

    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_STATISTIC = "key_BtStatisticInfo";
    public static final String KEY_RESULT = "key_result";
    public static final String KEY_WEIGHT = "key_weight";
    public static final String KEY_ISMALE = "key_ismale";
    public static final String KEY_PAUSE = "key_pause";

    public static final String KEY_UUID = "key_uuid";


    /**
     * Negative values keep these completion codes apart from the positive CMM_ commands in the
     * same switch.
     */
    public static final int MSG_TRACK_GIVEUP = -2;
    public static final int MSG_TRACK_SAVED = -3;
    public static final int MSG_TRACK_START = -1;
    public static final int MSG_TRACK_RESTART = -6;
    public static final int MSG_SERVICE_INIT = -5;

    /**
     * Command codes that TrackClient sends through sendCmmToService.
     */
    public static final int CMM_SAVE_STATE = 1;
    public static final int CMM_START_TRACK = 2;
    public static final int CMM_CANCEL_PAUSE = 3;
    public static final int CMM_SET_AUTO_PAUSE = 4;
    public static final int CMM_PAUSE = 5;
    public static final int CMM_SAVE_TRACK = 6;
    public static final int CMM_END_TRACK = 7;
    public static final int CMM_RECOVERY_TRACK = 8;
    public static final int CMM_INIT = 9;

    /**
     * Instance field initializers run before this body, so onLocationChangedListener is already
     * set when it is passed to the sensor.
     */
    public TrackServiceHandle(Context ctx, NotificationControler notificationControler) {
        super();
        this.ctx = ctx;
        this.notificationControler = notificationControler;
        sensor = new SensorService(ctx);
        sensor.setListener(onLocationChangedListener);
        command = new CommandContext(this);
    }

    public TrackServiceHandle(TrackServiceHandle handle, Context ctx, NotificationControler notificationControler) {
        super();
        // The old sensor is ended and dropped so it stops delivering locations alongside the new
        // one.
        if (handle.sensor != null) {
            handle.sensor.end();
            handle.sensor = null;
        }
        if (handle.notificationControler != null && handle.notificationControler.isShow()) {
            handle.notificationControler.hideNotificaition();
            handle.notificationControler = null;
        }
        this.ctx = ctx;
        this.notificationControler = notificationControler;
        sensor = new SensorService(ctx);
        sensor.setListener(onLocationChangedListener);
        sensor.testData(false);
        command = new CommandContext(this);
        // Reusing the old command's record back work lets a recording in progress continue under
        // the new handle; otherwise a fresh context is used.
        if (handle.command != null) {
            command = new CommandContext(handle.command.getRecordBackWork(), this);
        } else {
            command = new CommandContext(this);
        }
    }

    public OnServiceDataChangeListener getOnServiceDataChangeListener() {
        return command.getOnServiceDataChangeListener();
    }

    public void setOnServiceDataChangeListener(OnServiceDataChangeListener onServiceDataChangeListener) {
        command.setOnServiceDataChangeListener(onServiceDataChangeListener);
    }

    public CacheCursor queryCache() {
        return command.queryCache();
    }

    public Bundle getCyclingData() {
        return command.getCyclingData();
    }

    public int getCyclingState() {
        return command.getCyclingState();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CMM_SAVE_STATE:
                command.saveServiceState();
                break;
            case CMM_START_TRACK:
                Bundle data = msg.getData();
                int weight = data.getInt(KEY_WEIGHT);
                boolean ismale = data.getBoolean(KEY_ISMALE);
                command.startTrack(weight, ismale);
                break;
            case CMM_CANCEL_PAUSE:
                // Pause and resume go through local helpers because they also stop or start the
                // sensor and hide or show the notification.
                cancelPause();
                break;
            case CMM_SET_AUTO_PAUSE:
                boolean pause = msg.getData().getBoolean(KEY_PAUSE);
                command.setAutoPause(pause);
                break;
            case CMM_PAUSE:
                pause();
                break;
            case CMM_SAVE_TRACK:
                // The whole message Bundle is handed over as the track data.
                command.savedTrack(msg.getData());
                break;
            case CMM_END_TRACK:
                command.endTrack();
                break;
            case CMM_RECOVERY_TRACK:
                recoveryTrack();
                break;
            case CMM_INIT:
                // Reads the uid packed by TrackClient.initService; a missing key gives null.
                final String uid = msg.getData().getString(KEY_UID);
                command.switchUser(uid);
                break;
            case MSG_TRACK_START:
                completeStart();
                break;
            case MSG_TRACK_SAVED:
                completeSaved(msg.getData());
                break;
            case MSG_TRACK_GIVEUP:
                completeGiveUp();
                break;
            case MSG_TRACK_RESTART:
                completeRestart();
                break;

            case MSG_SERVICE_INIT:
                completeInit();
                break;
            default:
                break;
        }
    }


    /**
     * The command state changes first, then location updates stop and the notification is hidden.
     */
    private void pause() {
        command.pause();
        sensor.end();
        notificationControler.hideNotificaition();
    }

    private void cancelPause() {
        command.cancelPause();
        sensor.start();
        notificationControler.showNotificaition();
    }

    private void recoveryTrack() {
        command.recoveryTrack();
    }

    private void completeInit() {
        command.init();
    }

    private void completeStart() {
        sensor.start();
        notificationControler.showNotificaition();
    }

    private void end() {
        sensor.end();
        notificationControler.hideNotificaition();
    }

    /**
     * Tracking hardware is stopped before the result is reported as code 2, which TrackClient
     * routes to its save-result handling.
     */
    private void completeSaved(Bundle data) {
        end();
        if (command.getOnServiceDataChangeListener() != null) {
            // 2: 保存结果
            command.getOnServiceDataChangeListener().dataChanged(2, data);
        }
    }

    private void completeGiveUp() {
        end();
    }

    /**
     * Restarting turns the sensor and notification back on, re-initialises the command, then calls
     * its postTrackRunable.
     */
    private void completeRestart() {
        completeStart();
        command.init();
        command.postTrackRunable();
    }

    /**
     * 定位变化的监听,将定位点交给商务操作处理
     */
    SensorService.OnLocationChangedListener onLocationChangedListener = new SensorService.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location, int gpsStatus) {
            command.addLocation(location, gpsStatus);
        }
    };
}
