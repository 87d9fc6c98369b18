package com.zalbera.rabbit.book;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtPoint;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.login.CommonLoginActivity;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebPhotoUnload;
import com.zalbera.rabbit.net.webEntity.WebTrackUnload;
import com.zalbera.rabbit.util.PrefsStore;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.server.ApiServer;

/** Riders on the stand-in server for the feed, friends and challenge tests: sign-in, rides, waiting. */
public final class Riders {
    private static int count;

    public static ApiServer server() {
        return ApiServer.start();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next screen of this class that the given screen started (others started before it are skipped). */
    public static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i = found[0];
            while (i == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() == null || !i.getComponent().getClassName().equals(screen.getName())) i = null;
            }
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    /** That screen, opened. */
    public static <T extends Activity> T opened(Activity from, Class<T> screen) throws InterruptedException {
        return instant(Robolectric.buildActivity(screen, started(from, screen)).setup().get());
    }

    /**
     * Pull-to-refresh scrolls made instant: the host's clock stands still while a task runs, so a
     * scroll that re-posts itself until its time is up would never end.
     */
    public static <T extends Activity> T instant(T screen) {
        instant(screen.getWindow().getDecorView());
        return screen;
    }

    public static <T extends View> T instant(T root) {
        if (root instanceof PtrFrameLayout) {
            ((PtrFrameLayout) root).setDurationToClose(0);
            ((PtrFrameLayout) root).setDurationToCloseHeader(0);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) instant(((ViewGroup) root).getChildAt(i));
        }
        return root;
    }

    /** The main screen opened on one of its tabs (0 feed, 1 challenges, 3 discover). */
    public static Activity mainTab(int tab) throws InterruptedException {
        // DEV: hosts the tab's fragment until the main screen's tabs start under the test host
        Fragment[] f = {new AbstractFragment(), new com.zalbera.rabbit.challenge.ChallengeMainFragment(), null,
                new com.zalbera.rabbit.discover.DiscoverFragment()};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.zalbera.rabbit.base.SupportFragmentActivity.start(host, f[tab]);
        return opened(host, com.zalbera.rabbit.base.SupportFragmentActivity.class);
    }

    /** Taps a list row the way a finger does, so the list's item-touch listener sees it. */
    public static void tapRow(View row) {
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A new rider on the server: {id, account, name}. */
    public static String[] rider(String name) {
        String account = "1390000" + String.format("%04d", ++count + (int) (System.nanoTime() % 5000));
        return new String[]{server().createUser(account, "secret1", name), account, name};
    }

    /** Signs the rider in through the login screen. */
    public static void signIn(String[] rider) throws InterruptedException {
        PrefsStore.setRtId("");
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email_edit)).setText(rider[1]);
        ((TextView) login.findViewById(R.id.password_edit)).setText("secret1");
        tap(login.findViewById(R.id.login_btn));
        await(() -> rider[0].equals(PrefsStore.getRtId()));
    }

    public static String token(String[] rider) {
        return server().issueTokens(rider[0])[0];
    }

    /** The rider records a short ride and uploads it, with some photos, through the app's upload calls. */
    public static QueryTrackResult ride(String[] rider, String name, int photos) throws InterruptedException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String guid = UUID.randomUUID().toString();
        BtCache cache = new BtCache();
        cache.open(new File(dir, guid + ".ct").getPath());
        cache.start(70f, 1, 0);
        long t0 = System.currentTimeMillis() / 1000 - 3600;
        for (int i = 0; i < 60; i++) {
            BtPoint p = new BtPoint();
            p.lat = 39.90 + i * 0.0005;
            p.lon = 116.40 + i * 0.0005;
            p.alt = 50 + i;
            p.speed = 8;
            p.time = t0 + i * 10;
            cache.addPoint(p);
        }
        String file = new File(dir, guid + ".bt").getPath();
        cache.saveAs(file, 2, 0);
        int length = (int) cache.getStatisticInfo().wholeLength;
        cache.close();
        WebTrackUnload ride = new WebTrackUnload();
        ride.file = file;
        ride.guid = guid;
        ride.name = name;
        ride.isPublic = 1;
        ride.starttime = t0;
        ride.endtime = t0 + 590;
        ride.totaltime = ride.wholetime = 590;
        ride.wholeDis = ride.totalDis = length;
        ride.startLat = 39.90;
        ride.startLon = 116.40;
        ride.endLat = 39.93;
        ride.endLon = 116.43;
        QueryTrackResult[] done = new QueryTrackResult[1];
        TrackApi.uploadTrack(token(rider), ride, r -> done[0] = r.getData(), null);
        await(() -> done[0] != null);
        for (int i = 0; i < photos; i++) {
            WebPhotoUnload photo = new WebPhotoUnload();
            photo.track_id = done[0].id;
            photo.guid = UUID.randomUUID().toString();
            photo.photo_time = t0 + i * 200;
            photo.lat = 39.90 + i * 0.01;
            photo.lon = 116.40 + i * 0.01;
            int[] sent = new int[1];
            TrackApi.uploadTrackPhoto(token(rider), photo, "src/main/res/mipmap-xhdpi/icon.png", r -> sent[0]++, null);
            await(() -> sent[0] == 1);
        }
        return done[0];
    }
}
