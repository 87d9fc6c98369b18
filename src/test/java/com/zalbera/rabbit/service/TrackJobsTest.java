package com.zalbera.rabbit.service;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.settle;
import static com.zalbera.rabbit.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.convert.GeoConvert;
import com.zalbera.photopick.LocalImageInfo;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.record.RecordActivity;
import com.zalbera.rabbit.record.ResultActivity;
import com.zalbera.rabbit.setting.SettingActivity;
import com.zalbera.rabbit.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Ride recording jobs: fixes go in through the location shadow, the ride reaches the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrackJobsTest {

    private Application app;
    private LocationManager gps;
    private long fixTime = 1_500_000_000_000L;
    private int fixes;
    private double lat = 30.0, lon = 120.0, north = 0.0003, east;
    private Rider rider;

    /** The app starts the track service at launch; the rider then signs in on the login screen. */
    @Before
    public void launchedAndSignedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        runService(startedService());
        rider = Rider.named("rider");
        rider.signIn();
        await(() -> TrackManager.getInstance().getCode() == 0);
    }

    private Intent startedService() throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if (TrackWorkService.class.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void runService(Intent intent) {
        Robolectric.buildService(TrackWorkService.class, intent).create().startCommand(0, 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One GPS fix a second (fix time), each one north and east degrees on from the one before (at
     * first 0.0003 degree, 33.4 m, north); the next fix comes before the 1 s idle tick is due, as
     * from a receiver at 1 Hz.
     */
    private void ride(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            Location l = new Location(LocationManager.GPS_PROVIDER);
            if (fixes++ > 0) {
                lat += north;
                lon += east;
            }
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setAltitude(10);
            l.setAccuracy(5);
            l.setTime(fixTime += 1000);
            shadowOf(gps).simulateLocation(l);
            long sec = fixTime / 1000;
            if (TrackManager.getInstance().getSession().getState().getInt("key_code") != -1) {
                // without moving the clock, so no tick of the ride clock runs meanwhile
                settle(() -> stats().endTime == sec, Duration.ofSeconds(30));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static BtStatisticInfo stats() {
        return TrackManager.getInstance().getSession().getState().getParcelable("key_BtStatisticInfo");
    }

    private RecordActivity startRide() throws InterruptedException {
        RecordActivity screen = open(RecordActivity.class, null);
        tap(screen, R.id.frg_cycling_work);
        await(() -> TrackManager.getInstance().getCode() == 1);
        return screen;
    }

    private static int seconds(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** A ride started in Shanghai, then seven fixes of 23.8 m east. */
    private RecordActivity sevenStepsEast() throws InterruptedException {
        lat = 31.23;
        lon = 121.47;
        RecordActivity screen = startRide();
        north = 0;
        east = 0.00025;
        ride(7);
        return screen;
    }

    /** A ride of five fixes, paused and ended: the new-ride screen it opens. */
    private ResultActivity endedRide() throws InterruptedException {
        RecordActivity screen = startRide();
        ride(5);
        tap(screen, R.id.frg_cycling_work);
        tap(screen, R.id.frg_end);
        return openStarted(ResultActivity.class);
    }

    /** The rider's ride as the stand-in server keeps it, once it has arrived. */
    private JsonObject uploadedTrack() throws InterruptedException {
        JsonObject[] track = new JsonObject[1];
        await(() -> Rider.server().rows("track").stream().anyMatch(t -> rider.id.equals(t.get("userId").getAsString()) && (track[0] = t) != null));
        return track[0];
    }

    @Test
    public void rideShowsDistanceAndTimeFromTheFixesLeavesThePauseOutAndUploads() throws Exception {
        RecordActivity screen = sevenStepsEast();
        assertEquals("0.14", text(screen, R.id.frg_cycling_dis));
        tap(screen, R.id.frg_cycling_work);
        assertEquals("已停止", text(screen, R.id.tv_title));
        ride(3);
        assertEquals("0.14", text(screen, R.id.frg_cycling_dis));
        tap(screen, R.id.frg_continue);
        assertEquals("记录中", text(screen, R.id.tv_title));
        north = 0.00032;
        east = 0;
        ride(6);
        // 142.6 m east and 177.9 m north in 11 s; the stretch ridden while paused counts for nothing
        assertEquals("0.32", text(screen, R.id.frg_cycling_dis));
        assertEquals("104.9", text(screen, R.id.frg_cycling_average_speed));
        // the 11 s ridden, plus the idle ticks at the start and at the resume
        int time = seconds(text(screen, R.id.frg_cycling_time));
        assertTrue("time " + time, time >= 11 && time <= 14);
        tap(screen, R.id.frg_end);
        ResultActivity result = openStarted(ResultActivity.class);
        assertEquals(fixTime / 1000 - 15, result.getIntent().getLongExtra("startPtTime", 0));
        assertEquals(fixTime / 1000, result.getIntent().getLongExtra("lastPtTime", 0));
        shadowOf(result).clickMenuItem(R.id.actionbar_delete);
        assertEquals(320.5, uploadedTrack().get("wholeDis").getAsDouble(), 0.5);
    }

    @Test
    public void aStrayFixFarOffLeavesTheRideAfterItInTheDistance() throws Exception {
        RecordActivity screen = sevenStepsEast();
        // one fix 1 km north of the road, then the rider is back on it two steps on
        north = 0.009;
        ride(1);
        north = -0.009;
        ride(1);
        north = 0;
        ride(2);
        // ten steps of 23.8 m east: the stray fix is left out, the two steps across it count
        assertEquals("0.24", text(screen, R.id.frg_cycling_dis));
    }

    @Test
    public void aRideSavedOnAGermanPhoneSendsItsMapLineInDecimalPoints() throws Exception {
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            shadowOf(endedRide()).clickMenuItem(R.id.actionbar_delete);
            String[] points = uploadedTrack().get("bdpath").getAsString().split(";");
            assertEquals(5, points.length);
            for (String point : points) {
                assertEquals(point, 2, point.split(",").length);
            }
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void liveMapFollowsTheRide() throws Exception {
        RecordActivity screen = startRide();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ride(3);
        double[] lat = new double[1], lon = new double[1];
        GeoConvert.wgs2bd(30.0006, 120.0, lat, lon);
        LatLng target = ((MapView) screen.findViewById(R.id.frg_map)).getMap().getMapStatus().target;
        assertEquals(lat[0], target.latitude, 1e-6);
        assertEquals(lon[0], target.longitude, 1e-6);
        // 33.36 m a second is 120.09 km/h
        assertEquals("120.09", text(screen, R.id.tv_speed));
        // the line starts at the first fix, on the map's coordinates as the dot is
        Field drawn = BaiduMap.class.getDeclaredField("overlays");
        drawn.setAccessible(true);
        GeoConvert.wgs2bd(30.0, 120.0, lat, lon);
        LatLng first = ((List<?>) drawn.get(((MapView) screen.findViewById(R.id.frg_map)).getMap())).stream()
                .filter(o -> o instanceof Polyline).map(o -> ((Polyline) o).getPoints().get(0)).findFirst().get();
        assertEquals(lat[0], first.latitude, 1e-6);
        assertEquals(lon[0], first.longitude, 1e-6);
    }

    @Test
    public void autoPauseStopsTheClockAfterTenIdleTicks() throws Exception {
        RecordActivity screen = startRide();
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("自动暂停中", text(screen, R.id.tv_title));
        assertEquals("00:00:10", text(screen, R.id.frg_cycling_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:00:10", text(screen, R.id.frg_cycling_time));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frg_bottom).getVisibility());
    }

    @Test
    public void switchingAutoPauseOffKeepsAPauseTheRiderMade() throws Exception {
        RecordActivity screen = startRide();
        ride(3);
        tap(screen, R.id.frg_cycling_work);
        String time = text(screen, R.id.frg_cycling_time);
        assertTrue(PrefsStore.isSettingPause());
        tap(open(SettingActivity.class, null), R.id.pause_switch);
        assertFalse(PrefsStore.isSettingPause());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("已停止", text(screen, R.id.tv_title));
        assertEquals(time, text(screen, R.id.frg_cycling_time));
    }

    @Test
    public void screenOnDuringARideOpensTheRecordScreen() throws Exception {
        startRide();
        // the rider has left the record screen for the main tabs
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, RabbitActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(Intent.ACTION_SCREEN_ON, started(RecordActivity.class).getAction());
    }

    @Test
    public void savedRideWithNameNoteAndPhotoReachesTheServer() throws Exception {
        ResultActivity result = endedRide();
        ((TextView) result.findViewById(R.id.et_name)).setText("Lake loop");
        ((TextView) result.findViewById(R.id.et_mark)).setText("windy");
        tap(result, R.id.iv_add_photo);
        File photo = new File(app.getCacheDir(), "lake.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalImageInfo image = new LocalImageInfo();
        image.path = photo.getPath();
        ArrayList<LocalImageInfo> picked = new ArrayList<>();
        picked.add(image);
        shadowOf(result).receiveResult(shadowOf(result).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", picked));
        shadowOf(result).clickMenuItem(R.id.actionbar_delete);
        await(() -> {
            for (JsonObject t : Rider.server().rows("track")) {
                if ("Lake loop".equals(t.get("name").getAsString()) && "windy".equals(t.get("mark").getAsString())) {
                    for (JsonObject p : Rider.server().rows("photo")) {
                        if (t.get("id").getAsLong() == p.get("trackId").getAsLong()) return true;
                    }
                }
            }
            return false;
        });
        await(result::isFinishing);
    }

    @Test
    public void backOnTheNewRideScreenAsksBeforeLeaving() throws Exception {
        ResultActivity result = endedRide();
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        TextView asked = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(result.getString(R.string.act_result_cancel_tips), asked.getText().toString());
        assertTrue(asked.isShown());
        assertFalse("the screen closed behind its question", result.isFinishing());
    }

    @Test
    public void aRideUnder100mOffersTheGiveUpDialogAndLeavesNoTrack() throws Exception {
        RecordActivity screen = startRide();
        ride(2);
        tap(screen, R.id.frg_cycling_work);
        tap(screen, R.id.frg_end);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.act_rabbit_dailog_msg_3), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> TrackManager.getInstance().getCode() == 0);
        await(() -> app.getDatabasePath("rabbit.db").getParentFile().listFiles((d, n) -> n.endsWith(".ct")).length == 0);
        List<TrackInfo> kept = TrackDao.findUnuploadedTracks(PrefsStore.getRtId());
        assertTrue(kept == null || kept.isEmpty());
    }

    @Test
    public void theKeepAliveAlarmRestartsTheServiceWhichResumesTheRide() throws Exception {
        shadowOf((JobScheduler) app.getSystemService(Application.JOB_SCHEDULER_SERVICE)).failOnJob(0x16);
        startRide();
        ride(5);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(60000, alarm.getIntervalMs());
        ServiceHandler killed = TrackManager.getInstance().getSession();
        TrackManager.getInstance().setSession(null);
        alarms.fireAlarm(alarm);
        runService(startedService());
        assertNotSame(killed, TrackManager.getInstance().getSession());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> TrackManager.getInstance().getCode() == 1 && TrackManager.getInstance().getSnapshot().getCount() == 5);
    }
}
