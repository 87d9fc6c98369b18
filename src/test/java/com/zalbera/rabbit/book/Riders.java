package com.zalbera.rabbit.book;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtPoint;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.login.CommonLoginActivity;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebTrackUnload;
import com.zalbera.rabbit.util.PrefsStore;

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

    /** The next started screen of this class (others started before it are skipped). */
    public static Intent started(Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A new rider on the server: {id, account}. */
    public static String[] rider(String name) {
        String account = "1390000" + String.format("%04d", ++count + (int) (System.nanoTime() % 5000));
        return new String[]{server().createUser(account, "secret1", name), account};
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

    /** The rider records a short ride and uploads it through the app's upload call. */
    public static QueryTrackResult ride(String[] rider, String name) throws InterruptedException {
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
        return done[0];
    }
}
