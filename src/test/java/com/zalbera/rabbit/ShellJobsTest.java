package com.zalbera.rabbit;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.layOut;
import static com.zalbera.rabbit.Screens.next;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.shown;
import static com.zalbera.rabbit.Screens.started;
import static com.zalbera.rabbit.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.discover.FindFriendActivity;
import com.zalbera.rabbit.login.CActivity;
import com.zalbera.rabbit.login.CommonLoginActivity;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.push.PushWebFragment;
import com.zalbera.rabbit.record.RecordActivity;
import com.zalbera.rabbit.setting.AboutActivity;
import com.zalbera.rabbit.start.GuideActivity;
import com.zalbera.rabbit.start.GuideFragment;
import com.zalbera.rabbit.start.StartActivity;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.widget.common.ShareDialog;
import com.zalbera.rabbit.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import standin.server.ApiServer;

/** The app shell's jobs through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = Rider.server();
    }

    /** The launch PushManager makes for an opened push: an implicit intent that CActivity answers. */
    static Intent opened() throws InterruptedException {
        return next(i -> "com.zalbera.rabbit.action.null".equals(i.getAction()));
    }

    /** A new rider signs in on the login screen; returns the rider's id. */
    static String signIn() throws InterruptedException {
        Rider rider = Rider.named("rider");
        rider.signIn();
        return rider.id;
    }

    /** Another rider follows the given one, which leaves a notice for the followed rider. */
    static void followedBy(String riderId) throws Exception {
        Rider.call(Rider.named("fan").token, "/v2/follow/subscribe", "fuid", riderId);
    }

    static RabbitActivity tabs() {
        return open(RabbitActivity.class, null);
    }

    /** Taps row i of the latest list dialog, or its last row for -1 (rows and dividers alternate). */
    static void pickRow(int i) {
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_selector_layout);
        tap(rows.getChildAt(i < 0 ? rows.getChildCount() - 1 : 2 * i));
    }

    /** A finger drags across the whole width from the right edge to the left. */
    static void swipeFromRightEdge(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 2, 400, 0));
        for (int x = width - 20; x >= -width; x -= 20) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, -width, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchGuideIntroLoginThenSplashOpensTheTabs() throws Exception {
        Uri movie = Uri.parse("android.resource://com.zalbera.rabbit/" + R.raw.intro_movie);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), movie),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        StartActivity start = open(StartActivity.class, null);
        ((ViewPager) start.findViewById(R.id.pager)).setCurrentItem(5);
        await(() -> !PrefsStore.isFirstLaunch());
        tap(start.findViewById(R.id.tv_skip));
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_entry).getVisibility());
        tap(start.findViewById(R.id.btn_login));
        started(CommonLoginActivity.class);

        signIn();
        open(StartActivity.class, null);
        started(RabbitActivity.class);
    }

    @Test
    public void theGuideRecreatedOnFirstLaunchIsOneGuideAndLeavesAtItsEnd() throws Exception {
        ActivityController<StartActivity> launch = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = launch.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, start.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GuideFragment).count());
        ((ViewPager) start.findViewById(R.id.pager)).setCurrentItem(5);
        await(() -> !PrefsStore.isFirstLaunch());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(start.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GuideFragment));
    }

    @Test
    public void tabsOpenEachScreenAndShowTheUnreadNotices() throws Exception {
        followedBy(signIn());
        RabbitActivity main = tabs();
        TabHost host = main.findViewById(android.R.id.tabhost);
        assertEquals(5, host.getTabWidget().getTabCount());
        assertEquals(4, host.getCurrentTab());
        for (int tab : new int[] {0, 1, 3, 4}) {
            host.setCurrentTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).isAdded());
        }
        // the profile fades its own header only: the red that the other headers share stays opaque
        assertEquals(255, main.getResources().getDrawable(R.color.cmm_main_red).getAlpha());
        tap(host.getTabWidget().getChildTabViewAt(2));
        started(RecordActivity.class);
        TextView personStar = host.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_star);
        await(() -> personStar.getVisibility() == View.VISIBLE);
        assertEquals("1", personStar.getText().toString());
    }

    /** On a Xiaomi phone the push comes through Xiaomi push (pushedWebPageLoadsAndItsAppLinkOpensTheScreen takes JPush's). */
    @Test
    public void openedPushRoutesToItsScreen() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        String me = signIn();
        tabs();
        assertTrue(MiPushClient.deliverMessage(RuntimeEnvironment.getApplication(), MiPushClient.MESSAGE_CLICKED,
                "New follower", "someone follows you", "{\"op\":1,\"uid\":\"" + me + "\"}"));
        open(CActivity.class, opened());
        open(RabbitActivity.class, started(RabbitActivity.class));
        SupportFragmentActivity page = open(SupportFragmentActivity.class, started(SupportFragmentActivity.class));
        assertTrue(shown(page) instanceof PersonFragment);
    }

    /** A team activity push that names no activity leaves the rider on the tabs' profile. */
    @Test
    public void openedActivityPushWithoutItsIdOpensTheTabs() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        signIn();
        tabs();
        assertTrue(MiPushClient.deliverMessage(RuntimeEnvironment.getApplication(), MiPushClient.MESSAGE_CLICKED,
                "Activity cancelled", "Sunday ride", "{\"op\":10}"));
        open(CActivity.class, opened());
        RabbitActivity main = open(RabbitActivity.class, started(RabbitActivity.class));
        assertEquals(4, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void noticeRowOpensTheRidersProfile() throws Exception {
        followedBy(signIn());
        RabbitActivity main = tabs();
        tap(main.findViewById(R.id.btn_notice));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_invite_friend);
        await(() -> rows.getAdapter().getItemCount() > 0);
        layOut(rows, 1920);
        tap(rows.getChildAt(0));
        SupportFragmentActivity page = open(SupportFragmentActivity.class, started(SupportFragmentActivity.class));
        assertTrue(shown(page) instanceof PersonFragment);
    }

    @Test
    public void noNoticesShowTheEmptyText() throws Exception {
        signIn();
        tap(tabs().findViewById(R.id.btn_notice));
        View empty = ShadowDialog.getLatestDialog().findViewById(R.id.no_notify);
        await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void pushedWebPageLoadsAndItsAppLinkOpensTheScreen() throws Exception {
        signIn();
        tabs();
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED,
                "News", "read", "{\"op\":0,\"url\":\"http://api.app.example/news.html\"}");
        open(CActivity.class, opened());
        open(RabbitActivity.class, started(RabbitActivity.class));
        SupportFragmentActivity page = open(SupportFragmentActivity.class, started(SupportFragmentActivity.class));
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shown(page) instanceof PushWebFragment);
        assertEquals("http://api.app.example/news.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zalbera://app?op=10"));
        started(FindFriendActivity.class);
    }

    /**
     * A ride's share as the ride screens open it (share page, then photo) and show it again: each channel
     * reports the share page. Native graphics, so a recycled thumbnail fails as on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedRideReportsItsSharePageOnEachChannel() throws Exception {
        signIn();
        RabbitActivity main = tabs();
        String sharePage = "http://api.app.example/t/1";
        ShareDialog dialog = TrackHelper.showShareDialog(main, "t1", sharePage, "/sdcard/rabbit/share.png", 12000f, 3600L, 12f, 300);
        // The photo isn't there, so WeChat gets the app icon (96 px) as thumbnail; then Moments from the same sheet.
        for (int channel : new int[]{R.id.tv_qq, R.id.tv_wechat, R.id.tv_wechat_moment}) {
            int before = server.rows("share").size();
            dialog.show();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            tap(ShadowDialog.getLatestDialog().findViewById(channel));
            if (channel != R.id.tv_qq) open(WXEntryActivity.class, started(WXEntryActivity.class));
            await(() -> server.rows("share").size() > before);
            assertEquals(sharePage, server.rows("share").get(before).get("url").getAsString());
        }
        assertEquals(main.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportFromAnotherRidersProfileReachesTheServer() throws Exception {
        String other = Rider.named("other").id;
        signIn();
        int before = server.rows("complaint").size();
        SupportFragmentActivity.start(tabs(), PersonFragment.newInstance(other));
        SupportFragmentActivity page = open(SupportFragmentActivity.class, started(SupportFragmentActivity.class));
        // The menu opens once the rider's profile has loaded.
        await(() -> {
            tap(page.findViewById(R.id.btn_setting));
            Dialog menu = ShadowDialog.getLatestDialog();
            return menu != null && menu.isShowing() && menu.findViewById(R.id.ll_selector_layout) != null;
        });
        // "Report" is the menu's last row; then the first reason.
        pickRow(-1);
        pickRow(0);
        await(() -> server.rows("complaint").size() > before);
        assertEquals(other, server.rows("complaint").get(before).get("object_id").getAsString());
        await(() -> page.getString(R.string.act_active_detail_report_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guideReplayClosesBySwipingOnlyOnItsLastPage() throws Exception {
        AboutActivity about = open(AboutActivity.class, null);
        tap(about.findViewById(R.id.act_about_guide));
        GuideActivity guide = open(GuideActivity.class, started(GuideActivity.class));
        swipeFromRightEdge(guide);
        assertFalse(guide.isFinishing());
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        swipeFromRightEdge(guide);
        assertTrue(guide.isFinishing());
    }
}
