package com.zalbera.rabbit.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.login.CommonLoginActivity;
import com.zalbera.rabbit.util.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.ApiServer;

/** Profile jobs (J48-J60) through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {
    private static ApiServer server;
    private static int riders;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static Intent started(Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Activity> T openStarted(Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A rider on the server: {id, phone, access token, nickname}. */
    static String[] rider(String name) {
        String phone = "1381000" + String.format("%04d", (++riders * 53 + (int) (System.nanoTime() % 9000)) % 10000);
        String nick = name + riders + "_" + (System.nanoTime() % 10000);
        String id = server.createUser(phone, "secret1", nick);
        return new String[]{id, phone, server.issueTokens(id)[0], nick};
    }

    /** Signs the rider in through the login screen. */
    static void signIn(String[] rider) throws InterruptedException {
        PrefsStore.setFirstLaunch(false);
        PrefsStore.setFirstMainUse(false);
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email_edit)).setText(rider[1]);
        ((TextView) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        await(() -> rider[0].equals(PrefsStore.getRtId()));
    }

    /** A call to the stand-in server as a rider; gives the answer's data. */
    static JsonElement call(String token, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder("access_token=" + token);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.ride.example" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(o.toString(), 0, o.get("status").getAsInt());
            return o.get("data");
        }
    }

    /** The fragment's view, hosted the way the app shows a page (SupportFragmentActivity). */
    static View page(Fragment fragment) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SupportFragmentActivity.start(host, fragment);
        SupportFragmentActivity screen = Robolectric.buildActivity(SupportFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.common_fragment_content).getView();
    }


    /** A ride of the given length uploaded for the rider now. */
    static void ride(String token, long meters) throws Exception {
        String b = "----ride" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.ridelog.example/v2/track?access_token=" + token).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        String part = "--" + b + "\r\nContent-Disposition: form-data; name=\"wholeDis\"\r\n\r\n" + meters + "\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"ride.bt\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nride\r\n--" + b + "--\r\n";
        try (OutputStream out = c.getOutputStream()) {
            out.write(part.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":0"));
        }
    }

    static void savePicture(Bitmap picture, String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The rider as the server now has it. */
    static JsonObject me(String token) throws Exception {
        return call(token, "/v2/user/current").getAsJsonObject().getAsJsonObject("user");
    }

    @Test
    public void j48OwnProfileShowsTheCachedUserThenTheServerCountsAndAnotherRiderIsFollowed() throws Exception {
        String[] me = rider("me");
        String[] other = rider("other");
        signIn(me);
        call(other[2], "/v2/follow/subscribe", "fuid", me[0]);
        View profile = page(new PersonFragment());
        assertEquals(me[3], text(profile, R.id.tv_name));
        await(() -> "1".equals(text(profile, R.id.tv_fans)));

        // another rider's profile, as the feed opens it, and follow
        View page = page(PersonFragment.newInstance(other[0]));
        await(() -> other[3].equals(text(page, R.id.tv_name)));
        tap(page.findViewById(R.id.btn_add_attention));
        await(() -> page.findViewById(R.id.layout_add_attention).getVisibility() == View.GONE);
        assertEquals("1", me(me[2]).get("followNum").getAsString());
    }

    @Test
    public void j49NicknameAndAvatarAreChangedAndAnEmptyNicknameIsRefused() throws Exception {
        String[] me = rider("edit");
        signIn(me);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(page(new PersonFragment()).findViewById(R.id.layout_name));
        InfomationActivity info = openStarted(InfomationActivity.class);

        tap(info.findViewById(R.id.name_view));
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        EditUserNameActivity name = Robolectric.buildActivity(EditUserNameActivity.class, edit).setup().get();
        ((TextView) name.findViewById(R.id.act_name_edit)).setText("  ");
        name.finish();
        assertFalse(name.isFinishing());
        assertEquals("用户名不能为空", toast());
        String newName = "renamed" + riders;
        ((TextView) name.findViewById(R.id.act_name_edit)).setText(newName);
        name.finish();
        shadowOf(info).receiveResult(edit, 1001, shadowOf(name).getResultIntent());
        await(() -> "修改成功".equals(toast()));
        assertEquals(newName, me(me[2]).get("username").getAsString());

        // the avatar: the gallery's picture, cropped, then uploaded
        tap(info.findViewById(R.id.head_view));
        info.imagePicker.onButtonClick(1);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        savePicture(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), info.imagePicker.upload_image_path);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(() -> info.getString(R.string.upload_head_success).equals(toast()));
        assertTrue(me(me[2]).get("avatar").getAsString().startsWith("http"));
        assertEquals(me(me[2]).get("avatar").getAsString(), RabbitDb.getCurrentUser().getAvatar());
    }

    @Test
    public void j55StatisticsShowTheWeeksDistanceFromUploadedRides() throws Exception {
        String[] me = rider("stats");
        ride(me[2], 12000);
        ride(me[2], 3500);
        signIn(me);
        View profile = page(new PersonFragment());
        await(() -> RabbitDb.getCurrentUser().getWeek() != null);
        tap(profile.findViewById(R.id.layout_statistics));
        StatisticsActivity stats = openStarted(StatisticsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15.50 km", text(stats.getWindow().getDecorView(), R.id.week_distance));
    }

    @Test
    public void j57TheQrCardOfARiderDecodesToThatRiderFromAGalleryPicture() throws Exception {
        String[] owner = rider("card");
        String[] scanner = rider("scan");
        signIn(owner);
        tap(page(new PersonFragment()).findViewById(R.id.btn_setting));
        ScanActivity own = openStarted(ScanActivity.class);
        tap(own.findViewById(R.id.tv_code));
        InformationQcodeActivity card = openStarted(InformationQcodeActivity.class);
        await(() -> card.qcodeBitmap != null);
        String picture = RuntimeEnvironment.getApplication().getFilesDir() + "/card.png";
        savePicture(card.qcodeBitmap, picture);

        signIn(scanner);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        shadowOf(scan).clickMenuItem(R.id.action_scan_album);
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        await(scan::isFinishing);
        SupportFragmentActivity profile = openStarted(SupportFragmentActivity.class);
        View page = profile.getSupportFragmentManager().findFragmentById(R.id.common_fragment_content).getView();
        await(() -> owner[3].equals(text(page, R.id.tv_name)));
    }

    @Test
    public void j50AchievementsListAndAClaimRaisesThePoints() throws Exception {
        String[] me = rider("achiever");
        ride(me[2], 2000);
        signIn(me);
        int before = me(me[2]).get("points").getAsInt();
        tap(page(new PersonFragment()).findViewById(R.id.tab_achieve));
        SupportFragmentActivity screen = openStarted(SupportFragmentActivity.class);
        AchievementFragment achievements = (AchievementFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.common_fragment_content);
        // the Rides achievement: one ride reaches its first star, worth 10 points
        AchievementPagerFragment[] rides = new AchievementPagerFragment[1];
        await(() -> {
            for (Fragment f : achievements.getChildFragmentManager().getFragments()) {
                if (f instanceof AchievementPagerFragment && f.getView() != null
                        && "Rides".equals(((AchievementPagerFragment) f).presenter.getData().getName())) {
                    rides[0] = (AchievementPagerFragment) f;
                }
            }
            return rides[0] != null;
        });
        tap(rides[0].getView().findViewById(R.id.tv_achievement_getPoints));
        await(() -> screen.getString(R.string.act_achievement_get_success).equals(toast()));
        assertEquals(before + 10, me(me[2]).get("points").getAsInt());
    }
}
