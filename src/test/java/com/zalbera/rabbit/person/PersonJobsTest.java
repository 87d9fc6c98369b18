package com.zalbera.rabbit.person;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.find;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.showing;
import static com.zalbera.rabbit.Screens.shown;
import static com.zalbera.rabbit.Screens.shows;
import static com.zalbera.rabbit.Screens.tapRow;
import static com.zalbera.rabbit.Screens.tap;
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.Screens;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.RabbitDb;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Profile jobs (J48-J60) through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {
    @BeforeClass
    public static void startServer() {
        Rider.server();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The fragment's view, hosted the way the app shows a page (SupportFragmentActivity). */
    static View page(Fragment fragment) throws InterruptedException {
        return Screens.page(fragment).getView();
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
        return Rider.call(token, "/v2/user/current").getAsJsonObject().getAsJsonObject("user");
    }

    /** The list row holding the view (the row whose parent is the list). */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The latest dialog's view. */
    static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void j48OwnProfileShowsTheCachedUserThenTheServerCountsAndAnotherRiderIsFollowed() throws Exception {
        Rider me = Rider.named("me");
        Rider other = Rider.named("other");
        me.signIn();
        Rider.call(other.token, "/v2/follow/subscribe", "fuid", me.id);
        View profile = page(new PersonFragment());
        assertEquals(me.name, text(profile, R.id.tv_name));
        await(() -> "1".equals(text(profile, R.id.tv_fans)));

        // another rider's profile, as the feed opens it, and follow
        View page = page(PersonFragment.newInstance(other.id));
        await(() -> other.name.equals(text(page, R.id.tv_name)));
        tap(page.findViewById(R.id.btn_add_attention));
        await(() -> page.findViewById(R.id.layout_add_attention).getVisibility() == View.GONE);
        assertEquals("1", me(me.token).get("followNum").getAsString());
    }

    @Test
    public void j49NicknameAndAvatarAreChangedAndAnEmptyNicknameIsRefused() throws Exception {
        Rider me = Rider.named("edit");
        me.signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(page(new PersonFragment()).findViewById(R.id.layout_name));
        InfomationActivity info = openStarted(InfomationActivity.class);

        tap(info.findViewById(R.id.name_view));
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        EditUserNameActivity name = open(EditUserNameActivity.class, edit);
        ((TextView) name.findViewById(R.id.act_name_edit)).setText("  ");
        name.finish();
        assertFalse(name.isFinishing());
        assertEquals("用户名不能为空", toast());
        String newName = "renamed" + me.account.substring(7);
        ((TextView) name.findViewById(R.id.act_name_edit)).setText(newName);
        name.finish();
        shadowOf(info).receiveResult(edit, 1001, shadowOf(name).getResultIntent());
        await(() -> "修改成功".equals(toast()));
        assertEquals(newName, me(me.token).get("username").getAsString());

        // the avatar: the gallery's picture, cropped, then uploaded
        tap(info.findViewById(R.id.head_view));
        info.imagePicker.onButtonClick(1);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        savePicture(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), info.imagePicker.upload_image_path);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(() -> info.getString(R.string.upload_head_success).equals(toast()));
        assertTrue(me(me.token).get("avatar").getAsString().startsWith("http"));
        assertEquals(me(me.token).get("avatar").getAsString(), RabbitDb.getCurrentUser().getAvatar());
    }

    @Test
    public void j55StatisticsShowTheWeeksDistanceFromUploadedRides() throws Exception {
        Rider me = Rider.named("stats");
        ride(me.token, 12000);
        ride(me.token, 3500);
        me.signIn();
        View profile = page(new PersonFragment());
        await(() -> RabbitDb.getCurrentUser().getWeek() != null);
        tap(profile.findViewById(R.id.layout_statistics));
        StatisticsActivity stats = openStarted(StatisticsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15.50 km", text(stats.getWindow().getDecorView(), R.id.week_distance));
    }

    @Test
    public void j57TheQrCardOfARiderDecodesToThatRiderFromAGalleryPicture() throws Exception {
        Rider owner = Rider.named("card");
        Rider scanner = Rider.named("scan");
        owner.signIn();
        tap(page(new PersonFragment()).findViewById(R.id.btn_setting));
        ScanActivity own = openStarted(ScanActivity.class);
        tap(own.findViewById(R.id.tv_code));
        InformationQcodeActivity card = openStarted(InformationQcodeActivity.class);
        await(() -> card.qcodeBitmap != null);
        String picture = RuntimeEnvironment.getApplication().getFilesDir() + "/card.png";
        savePicture(card.qcodeBitmap, picture);

        scanner.signIn();
        ScanActivity scan = open(ScanActivity.class, null);
        shadowOf(scan).clickMenuItem(R.id.action_scan_album);
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        await(scan::isFinishing);
        View page = shown(openStarted(SupportFragmentActivity.class)).getView();
        await(() -> owner.name.equals(text(page, R.id.tv_name)));
    }

    @Test
    public void j50AchievementsListAndAClaimRaisesThePoints() throws Exception {
        Rider me = Rider.named("achiever");
        ride(me.token, 2000);
        me.signIn();
        int before = me(me.token).get("points").getAsInt();
        tap(page(new PersonFragment()).findViewById(R.id.tab_achieve));
        SupportFragmentActivity screen = openStarted(SupportFragmentActivity.class);
        AchievementFragment achievements = (AchievementFragment) shown(screen);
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
        assertEquals(before + 10, me(me.token).get("points").getAsInt());
    }

    @Test
    public void j51MedalsListByCategoryAndADetailPagesThroughThem() throws Exception {
        Rider.named("medals").signIn();
        tap(page(new PersonFragment()).findViewById(R.id.tab_medal));
        MyMedalListActivity list = openStarted(MyMedalListActivity.class);
        await(() -> shows(list, "Mountain climb 300"));
        tapRow(row(showing(list.getWindow().getDecorView(), "City ride 100")));
        MyMedalDetailActivity detail = openStarted(MyMedalDetailActivity.class);
        assertEquals("City ride 100", text(detail.getWindow().getDecorView(), R.id.tv_medalName));
        tap(detail.findViewById(R.id.iv_rightArrow));
        assertEquals("Mountain climb 300", text(detail.getWindow().getDecorView(), R.id.tv_medalName));
    }

    @Test
    public void j52APointsGoodIsExchangedToAnAddressAndShowsInTheHistory() throws Exception {
        Rider me = Rider.named("points");
        ride(me.token, 600000);
        me.signIn();
        View profile = page(new PersonFragment());
        await(() -> RabbitDb.getCurrentUser().getPoints() == 600);
        tap(profile.findViewById(R.id.tab_score));
        IntegralConvertActivity mall = openStarted(IntegralConvertActivity.class);
        Fragment mallPage = mall.getSupportFragmentManager().getFragments().get(0);
        RecyclerView goods = find(mallPage.getView(), RecyclerView.class);
        await(() -> goods.getAdapter().getItemCount() > 1);
        tapRow(goods.getChildAt(0));
        IntegralConvertDetialActivity good = openStarted(IntegralConvertDetialActivity.class);
        await(() -> good.btnConvert.isEnabled() && good.goodsManager.getGoods() != null);
        tap(good.btnConvert);
        tap(dialog(R.id.btn_ok));
        ((TextView) dialog(R.id.et_name)).setText("Li Lei");
        ((TextView) dialog(R.id.et_phone)).setText("13500001111");
        ((TextView) dialog(R.id.et_addr_detial)).setText("8 Bayi Road");
        View info = dialog(R.id.btn_convert);
        tap(dialog(R.id.tv_addr));
        await(() -> dialog(R.id.tv_sure) != null);
        tap(dialog(R.id.tv_sure));
        tap(info);
        await(() -> dialog(R.id.btn_succeed_ok) != null);
        assertEquals(100, me(me.token).get("points").getAsInt());
        JsonObject charge = Rider.call(me.token, "/v2/points/chargelist", "page", "1").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Li Lei", charge.getAsJsonObject("receiverInfo").get("name").getAsString());
        assertEquals("100", text(mall.getWindow().getDecorView(), R.id.tv_integral));
        tap(mall.findViewById(R.id.tv_integral_detial));
        View history = shown(openStarted(SupportFragmentActivity.class)).getView();
        await(() -> showing(history, "Team jersey") != null);
    }
}
