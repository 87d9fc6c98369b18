package com.zalbera.rabbit.setting;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.confirmDialog;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.push.PushSettings;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.PrefsStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Settings jobs through their screens against the stand-in server and the offline-map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @BeforeClass
    public static void startServer() {
        Rider.server();
    }

    /** Downloads stay on the device (the map stand-in's one store), so each test leaves none behind. */
    @After
    public void noDownloadsLeft() {
        MKOfflineMap maps = new MKOfflineMap();
        List<MKOLUpdateElement> left = maps.getAllUpdateInfo();
        for (int i = 0; left != null && i < left.size(); i++) {
            maps.remove(left.get(i).cityID);
        }
    }

    /** Opens a screen the way a rider does: its entry on the settings screen. */
    static <T extends Activity> T fromSettings(int entry, Class<T> screen) throws InterruptedException {
        tap(open(SettingActivity.class, null).findViewById(entry));
        return openStarted(screen);
    }

    @Test
    public void settingsSwitchesPersistAndCacheClears() throws Exception {
        File cached = new File(AppContextHolder.getDataCachePath(), "page.json");
        Files.write(cached.toPath(), new byte[4096]);
        boolean pause = PrefsStore.isSettingPause();
        SettingActivity settings = open(SettingActivity.class, null);
        tap(settings.findViewById(R.id.pause_switch));
        assertEquals(!pause, PrefsStore.isSettingPause());
        tap(settings.findViewById(R.id.act_setting_clear));
        await(() -> !cached.exists());
        TextView size = settings.findViewById(R.id.cache_size);
        await(() -> "0KB".contentEquals(size.getText()));

        int[] ids = {R.id.switch_focus, R.id.switch_thumbup, R.id.switch_comment, R.id.switch_friend, R.id.switch_team};
        BooleanSupplier[] stored = {PushSettings::isFocusEnabled, PushSettings::isThumbUpEnabled,
                PushSettings::isCommentEnabled, PushSettings::isFriendsEnabled, PushSettings::isTeamEnabled};
        PushActivity push = fromSettings(R.id.setting_push, PushActivity.class);
        for (int i = 0; i < ids.length; i++) {
            boolean before = stored[i].getAsBoolean();
            tap(push.findViewById(ids[i]));
            assertEquals(!before, stored[i].getAsBoolean());
            // Reopened, the screen shows the stored state: a tap turns it back.
            tap(open(PushActivity.class, null).findViewById(ids[i]));
            assertEquals(before, stored[i].getAsBoolean());
        }
    }

    @Test
    public void offlineCityIsDownloadedAndDeleted() throws Exception {
        OffLineActivity offline = fromSettings(R.id.act_setting_offline, OffLineActivity.class);
        ListView hot = hotList(offline);
        // On a connected network the download starts at once.
        hot.performItemClick(null, 0, 0);
        offline.mPager.setCurrentItem(0);
        ListView downed = offline.findViewById(R.id.act_offline_downed_list);
        // The stand-in finishes the download while the looper runs.
        await(() -> downed.getAdapter() != null && downed.getAdapter().getCount() == 1);
        View row = downed.getAdapter().getView(0, null, downed);
        row.findViewById(R.id.down_bottom_delete).performClick();
        confirmDialog();
        await(() -> downed.getAdapter().getCount() == 0);
    }

    /** The offline screen's city page, its hot list loaded. */
    private static ListView hotList(OffLineActivity offline) throws InterruptedException {
        offline.mPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView hot = offline.findViewById(R.id.act_offline_hot_list);
        await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        return hot;
    }

    @Test
    public void theRidersOwnCityShowsItsDownloadAndTheListsStayOnReopening() throws Exception {
        PrefsStore.setCity("北京市");
        OffLineActivity offline = fromSettings(R.id.act_setting_offline, OffLineActivity.class);
        // the first hot city is the rider's own
        hotList(offline).performItemClick(null, 0, 0);
        TextView status = offline.findViewById(R.id.tv_local_status);
        String[] texts = offline.getResources().getStringArray(R.array.offline_map_status);
        await(() -> texts[0].contentEquals(status.getText()) || texts[2].contentEquals(status.getText()));
        hotList(fromSettings(R.id.act_setting_offline, OffLineActivity.class));
    }

    @Test
    public void leavingOfflineMapsWhileADownloadRunsClosesQuietly() throws Exception {
        ActivityController<OffLineActivity> screen = Robolectric.buildActivity(OffLineActivity.class).setup();
        hotList(screen.get()).performItemClick(null, 2, 2);
        // the download's first step has queued the progress update a second on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void feedbackReachesTheServerAndEmptyTextIsRefused() throws Exception {
        FeedbackActivity feedback = fromSettings(R.id.act_setting_complane, FeedbackActivity.class);
        tap(feedback.findViewById(R.id.act_feedback_btn));
        assertEquals(feedback.getString(R.string.setting_feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.act_feedback_content)).setText("The map is slow");
        ((TextView) feedback.findViewById(R.id.act_feedback_connect)).setText("rider@mail.example");
        tap(feedback.findViewById(R.id.act_feedback_btn));
        await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.setting_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutContactAndHelpOpenFromTheSettings() throws Exception {
        Activity about = fromSettings(R.id.act_setting_about, AboutActivity.class);
        tap(about.findViewById(R.id.act_about_connect));
        Activity contact = openStarted(ConnectionActivity.class);
        tap(contact.findViewById(R.id.act_connection_phone));
        assertEquals(Intent.ACTION_DIAL, shadowOf(contact).getNextStartedActivity().getAction());

        // The help overlay shows the page for this phone's brand, bundled in the assets.
        Activity help = fromSettings(R.id.help, SupportFragmentActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        String page = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        help.getAssets().open(page.substring("file:///android_asset/".length())).close();
        assertFalse(InitDataManager.getInstance().getPreferenceFlag());
    }
}
