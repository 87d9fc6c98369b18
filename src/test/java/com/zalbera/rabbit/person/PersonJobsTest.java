package com.zalbera.rabbit.person;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.find;
import static com.zalbera.rabbit.Screens.layOut;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.showing;
import static com.zalbera.rabbit.Screens.shown;
import static com.zalbera.rabbit.Screens.shows;
import static com.zalbera.rabbit.Screens.tap;
import static com.zalbera.rabbit.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.Screens;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.lib.widget.wheelpicker.core.AbstractWheelPicker;
import com.zalbera.rabbit.motorcade.MarkMapPointActivity;
import com.zalbera.rabbit.motorcade.MyMotorcadeActivity;
import com.zalbera.rabbit.motorcade.NearbyTeamActivity;
import com.zalbera.rabbit.motorcade.TeamJobsTest;
import com.zalbera.rabbit.person.motoactive.MotoActiveCoverActivity;
import com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity;
import com.zalbera.rabbit.person.motoactive.MotoActiveListActivity;
import com.zalbera.rabbit.person.motoactive.PublishMotoActiveActivity;
import com.zalbera.rabbit.person.view.SharePopuWindow;
import com.zalbera.rabbit.motorcade.TeamCreateActivity;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.photopick.LocalImageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Profile jobs through their screens against the stand-in server. */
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

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A team of the captain's; gives its id. */
    static String team(Rider captain) throws Exception {
        return Rider.call(captain.token, "/v2/team/create", "name", "Team of " + captain.account, "jointype", "1", "type", "1",
                "lat", "30.5", "lng", "114.3", "geocode", "Hubei#Wuhan#Hongshan").getAsJsonObject().get("id").getAsString();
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
    public void ownProfileShowsTheCachedUserThenTheServerCountsAndAnotherRiderIsFollowed() throws Exception {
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
    public void nicknameAndAvatarAreChangedAndAnEmptyNicknameIsRefused() throws Exception {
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

        // the sex and the place (sent as soon as it is found), then Complete: saved and the screen closes
        tap(info.findViewById(R.id.sex_view));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.board_sex_select_item_2));
        TeamJobsTest.deviceFix(30.52, 114.31);
        tap(info.findViewById(R.id.location_view));
        await(() -> text(info.getWindow().getDecorView(), R.id.location_text).startsWith("N30°"));
        tap(info.findViewById(R.id.complete_btn));
        await(info::isFinishing);
        assertEquals(info.getString(R.string.act_info_saved), toast());
        assertEquals("女", me(me.token).get("sex").getAsString());
    }

    @Test
    public void statisticsShowTheWeeksDistanceFromUploadedRides() throws Exception {
        Rider me = Rider.named("stats");
        Rider.ride(me.token, 12000);
        Rider.ride(me.token, 3500);
        me.signIn();
        View profile = page(new PersonFragment());
        await(() -> RabbitDb.getCurrentUser().getWeek() != null);
        tap(profile.findViewById(R.id.layout_statistics));
        StatisticsActivity stats = openStarted(StatisticsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15.50 km", text(stats.getWindow().getDecorView(), R.id.week_distance));

        // the experience rank, drawn at full height: every grade's row
        tap(profile.findViewById(R.id.layout_my_rank));
        RankActivity rank = openStarted(RankActivity.class);
        await(() -> rank.rankAdapter.getCount() > 0);
        layOut(rank.getWindow().getDecorView(), 4000);
        assertEquals(rank.rankAdapter.getCount(), rank.listView.getChildCount());
    }

    @Test
    public void theQrCardOfARiderDecodesToThatRiderFromAGalleryPicture() throws Exception {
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
    public void achievementsListAndAClaimRaisesThePoints() throws Exception {
        Rider me = Rider.named("achiever");
        Rider.ride(me.token, 2000);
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
    public void medalsListByCategoryAndADetailPagesThroughThem() throws Exception {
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
    public void aPointsGoodIsExchangedToAnAddressNotWithoutOneAndShowsInTheHistory() throws Exception {
        Rider me = Rider.named("points");
        Rider.ride(me.token, 600000);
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
        assertEquals(View.VISIBLE, good.layoutBottom.getVisibility()); // offered, not ended
        tap(good.btnConvert);
        tap(dialog(R.id.btn_ok));
        ((TextView) dialog(R.id.et_name)).setText("Li Lei");
        ((TextView) dialog(R.id.et_phone)).setText("13500001111");
        ((TextView) dialog(R.id.et_addr_detial)).setText("8 Bayi Road");
        View info = dialog(R.id.btn_convert);
        tap(info); // no area chosen yet: refused
        assertEquals(good.getString(R.string.act_integral_convert_addr_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(600, me(me.token).get("points").getAsInt());
        tap(dialog(R.id.tv_addr));
        await(() -> dialog(R.id.tv_sure) != null);
        tap(dialog(R.id.tv_sure));
        tap(info);
        await(() -> dialog(R.id.btn_succeed_ok) != null);
        assertEquals(100, me(me.token).get("points").getAsInt());
        JsonObject to = Rider.call(me.token, "/v2/points/chargelist", "page", "1").getAsJsonObject().getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonObject("receiverInfo");
        assertEquals("Li Lei", to.get("name").getAsString());
        assertEquals(good.addressView.getText().toString(), to.get("provinceName").getAsString() + to.get("cityName").getAsString()
                + to.get("districtName").getAsString());
        assertEquals("100", text(mall.getWindow().getDecorView(), R.id.tv_integral));
        tap(mall.findViewById(R.id.tv_integral_detial));
        View history = shown(openStarted(SupportFragmentActivity.class)).getView();
        await(() -> showing(history, "Team jersey") != null);

        // my exchanges: the row (awaiting shipping) opens the exchanged good
        String title = good.goodsManager.getGoods().title;
        tap(mall.cmmIndicator.getChildAt(1));
        RecyclerView mine = find(mall.pagerAdapter.getFragmentForPage(1).getView(), RecyclerView.class);
        String awaiting = mall.getString(R.string.frg_integral_to_send);
        await(() -> showing(mine, awaiting) != null);
        tapRow(row(showing(mine, awaiting)));
        IntegralConvertDetialActivity exchanged = openStarted(IntegralConvertDetialActivity.class);
        await(() -> title.equals(exchanged.tvMainTitle.getText().toString()));
        assertFalse(exchanged.btnConvert.isShown()); // in the bar hidden for exchanged and ended goods
    }

    @Test
    public void myActivitiesListTheSignedTeamActivityAndTheJoinedRace() throws Exception {
        Rider me = Rider.named("active");
        Rider captain = Rider.named("organiser");
        Rider.call(captain.token, "/v2/teamactivity/create", "team_id", team(captain), "name", "Lake ride", "type", "1",
                "start_time", "" + (System.currentTimeMillis() / 1000 + 86400));
        for (JsonObject a : Rider.server().rows("activity")) {
            if ("Lake ride".equals(a.get("name").getAsString())) Rider.call(me.token, "/v2/teamactivity/join", "activity_id", a.get("id").getAsString());
        }
        for (JsonObject r : Rider.server().rows("race")) {
            if ("City ride 100".equals(r.get("title").getAsString())) Rider.call(me.token, "/v2/race/join", "race_id", r.get("id").getAsString());
        }
        me.signIn();
        tap(page(new PersonFragment()).findViewById(R.id.layout_active));
        MyActiveActivity mine = openStarted(MyActiveActivity.class);
        await(() -> shows(mine, "Lake ride") && shows(mine, "City ride 100"));
        View race = row(showing(mine.getWindow().getDecorView(), "City ride 100"));
        assertEquals(text(race, R.id.tv_less_day), text(race, R.id.tv_less_day_2));
    }

    @Test
    public void pickedPhotosAreUploadedToTheAlbumAndListed() throws Exception {
        Rider me = Rider.named("album");
        me.signIn();
        tap(page(new PersonFragment()).findViewById(R.id.layout_album));
        MyAlbumActivity album = openStarted(MyAlbumActivity.class);
        shadowOf(album).clickMenuItem(R.id.menu_add);
        ArrayList<LocalImageInfo> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            LocalImageInfo image = new LocalImageInfo();
            image.path = RuntimeEnvironment.getApplication().getCacheDir() + "/" + name;
            savePicture(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888), image.path);
            picked.add(image);
        }
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", picked));
        await(() -> album.getString(R.string.cmm_upload_succeed).equals(toast()));
        assertEquals(2, Rider.call(me.token, "/v2/userphoto/list", "page", "1").getAsJsonObject().getAsJsonArray("list").size());
        RecyclerView list = find(album.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() >= 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherRidersAvatarOpensInTheZoomPreviewAndBackClosesIt() throws Exception {
        Rider other = Rider.named("pictured");
        String avatar = Rider.upload(other.token, "/v2/user/avatar", "type", "1", "avatar", png()).getAsJsonObject().get("avatar").getAsString();
        Rider.named("viewer").signIn();
        View page = page(PersonFragment.newInstance(other.id));
        await(() -> other.name.equals(text(page, R.id.tv_name)));
        tap(page.findViewById(R.id.iv_head));
        Intent preview = Screens.started(ImagesDetailActivity.class);
        assertEquals(avatar, preview.getStringExtra("INTENT_IMAGE_URL_TAG"));
        ImagesDetailActivity zoom = open(ImagesDetailActivity.class, preview);
        await(() -> zoom.mSmoothImageView.getDrawable() instanceof BitmapDrawable);
        // the reference that owns the shown bitmap stays open
        assertTrue(zoom.imageReference != null && zoom.imageReference.isValid());
        assertFalse(zoom.isFinishing());
        zoom.onBackPressed();
        // the exit transform starts on the next draw of the picture and closes the screen at its end
        zoom.mSmoothImageView.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        await(zoom::isFinishing);
    }

    @Test
    public void aRiderWithoutAPhoneBindsOneBeforeCreatingATeam() throws Exception {
        String mail = "bind" + System.nanoTime() + "@mail.example";
        String id = Rider.server().createUser(mail, Rider.PASSWORD, "binder");
        PrefsStore.setFirstLaunch(false);
        PrefsStore.setFirstMainUse(false);
        Rider.logIn(mail, Rider.PASSWORD);
        await(() -> id.equals(PrefsStore.getRtId()));
        NearbyTeamActivity nearby = open(NearbyTeamActivity.class, new Intent());
        await(() -> nearby.findViewById(R.id.layout_create_team) != null);
        tap(nearby.findViewById(R.id.layout_create_team));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BindPhoneActivity bind = openStarted(BindPhoneActivity.class);
        String phone = Rider.phone();
        ((TextView) bind.findViewById(R.id.eactv_phone_number)).setText(phone);
        tap(bind.findViewById(R.id.acv_send_code));
        await(() -> Rider.server().verifyCode(phone) != null);
        ((TextView) bind.findViewById(R.id.et_code)).setText(Rider.server().verifyCode(phone));
        shadowOf(bind).clickMenuItem(R.id.actionbar_complete);
        Screens.started(TeamCreateActivity.class);
        assertEquals(phone, me(Rider.server().issueTokens(id)[0]).get("mobile").getAsString());
    }

    @Test
    public void anOrganiserPublishesAnActivityAMemberSignsUpAndCancelsThenTheOrganiserCancelsIt() throws Exception {
        Rider captain = Rider.named("organiser");
        String team = team(captain);
        captain.signIn();
        // as the team's home opens it for a leader
        Intent list = new Intent(RuntimeEnvironment.getApplication(), MotoActiveListActivity.class)
                .putExtra("teamId", Integer.parseInt(team)).putExtra("myrole", 3).putExtra("is_vip_extra", 0);
        MotoActiveListActivity actives = open(MotoActiveListActivity.class, list);
        shadowOf(actives).clickMenuItem(R.id.action_publish_active);
        PublishMotoActiveActivity publish = openStarted(PublishMotoActiveActivity.class);
        ((TextView) publish.findViewById(R.id.et_name)).setText("Night loop");
        ((TextView) publish.findViewById(R.id.et_mobile)).setText(captain.account);
        ((TextView) publish.findViewById(R.id.et_content)).setText("Meet at the bridge");
        tap(publish.findViewById(R.id.bt_publish));
        assertEquals(publish.getString(R.string.tips_publish_ma_type), toast());
        tap(publish.findViewById(R.id.tv_type));
        tap(showing(dialog(R.id.ll_selector_layout), "Trip"));
        tap(publish.findViewById(R.id.tv_startTime));
        // a later year on the year wheel
        AbstractWheelPicker year = (AbstractWheelPicker) dialog(R.id.rwyp_year);
        long t = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, 100, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 100, 0));
        await(() -> {
            year.computeScroll();
            return text(publish.getWindow().getDecorView(), R.id.tv_startTime).matches("\\d+-.*");
        });
        tap(publish.findViewById(R.id.ll_modifyLayout));
        Intent coverPick = shadowOf(publish).getNextStartedActivityForResult().intent;
        MotoActiveCoverActivity covers = open(MotoActiveCoverActivity.class, coverPick);
        RecyclerView coverRows = find(covers.getWindow().getDecorView(), RecyclerView.class);
        View[] cover = new View[1];
        await(() -> {
            for (int i = 0; i < coverRows.getChildCount() && cover[0] == null; i++) {
                View v = coverRows.getChildAt(i).findViewById(R.id.sdv_left);
                if (v != null && v.hasOnClickListeners()) cover[0] = v;
            }
            return cover[0] != null;
        });
        tap(cover[0]);
        shadowOf(publish).receiveResult(coverPick, Activity.RESULT_OK, shadowOf(covers).getResultIntent());
        // the gathering point: the map picker opens at the organiser's position and gives it back
        TeamJobsTest.deviceFix(30.52, 114.31);
        tap(publish.findViewById(R.id.tv_place));
        MarkMapPointActivity pick = openStarted(MarkMapPointActivity.class);
        await(() -> text(pick.getWindow().getDecorView(), R.id.et_address).length() > 0);
        tap(pick.findViewById(R.id.bt_mark).findViewById(R.id.text));
        tap(publish.findViewById(R.id.bt_publish));
        tap(dialog(R.id.tv_ensure));
        JsonObject[] made = new JsonObject[1];
        await(() -> {
            for (JsonObject a : Rider.server().rows("activity")) if ("Night loop".equals(a.get("name").getAsString())) made[0] = a;
            return made[0] != null;
        });
        assertTrue(made[0].get("collectionPlace").getAsString().startsWith("N30°#E114°#"));
        assertTrue(made[0].get("thumb").getAsString().startsWith("http"));
        // the team's home shows it with the form's fee: free
        MyMotorcadeActivity home = open(MyMotorcadeActivity.class, new Intent().putExtra("team_type_extra", 0));
        await(() -> text(home.getWindow().getDecorView(), R.id.tv_active_status).endsWith(" / " + home.getString(R.string.act_publish_ma_more_free)));
        assertEquals("Trip", text(home.getWindow().getDecorView(), R.id.tv_active_type));

        // a member opens it from the team's list and signs up
        Rider member = Rider.named("member");
        RabbitDb.clearAccessToken(); // the organiser logs out
        member.signIn();
        MotoActiveListActivity seen = open(MotoActiveListActivity.class, list.putExtra("myrole", 1));
        RecyclerView rows = find(seen.findViewById(R.id.fl_content), RecyclerView.class);
        await(() -> showing(rows, "Night loop") != null);
        tapRow(row(showing(rows, "Night loop")));
        MotoActiveDetailActivity detail = openStarted(MotoActiveDetailActivity.class);
        await(() -> shows(detail, "Night loop"));
        tap(detail.findViewById(R.id.bt_signed));
        await(() -> detail.getString(R.string.act_active_detail_click_signed).equals(text(detail.getWindow().getDecorView(), R.id.bt_signed)));
        JsonArray signed = Rider.call(member.token, "/v2/teamactivity/signlist", "activity_id", made[0].get("id").getAsString(), "page", "1")
                .getAsJsonObject().getAsJsonArray("list");
        assertEquals(member.name, signed.get(0).getAsJsonObject().get("username").getAsString());

        // the member cancels the sign-up, then the organiser cancels the activity with a reason
        shadowOf(detail).clickMenuItem(R.id.actionbar_cancel_sign);
        await(() -> Rider.server().rows("sign").stream().noneMatch(x -> x.get("userId").getAsString().equals(member.id)));
        RabbitDb.clearAccessToken();
        captain.signIn();
        MotoActiveDetailActivity own = open(MotoActiveDetailActivity.class, detail.getIntent());
        await(() -> shows(own, "Night loop"));
        shadowOf(own).clickMenuItem(R.id.actionbar_cancel_active);
        tap(((ViewGroup) dialog(R.id.ll_selector_layout)).getChildAt(0));
        await(() -> Rider.server().rows("activity").stream()
                .anyMatch(a -> a.get("id").equals(made[0].get("id")) && a.get("status").getAsInt() == -2));
    }

    @Test
    public void theSharePopupSendsTheSnapshotToWeChatTappedBeforeTheSnapshotWasSaved() throws Exception {
        // opened as the legacy ride detail does (that screen is out of the build): before its snapshot exists
        Activity host = open(Activity.class, null);
        SharePopuWindow share = new SharePopuWindow(host);
        share.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        tap(share.getContentView().findViewById(R.id.share_wechat));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        String snapshot = RuntimeEnvironment.getApplication().getCacheDir() + "/snapshot.png";
        savePicture(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888), snapshot);
        share.postImgPath(snapshot);
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(Uri.fromFile(new File(snapshot)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
