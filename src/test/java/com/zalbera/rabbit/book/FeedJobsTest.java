package com.zalbera.rabbit.book;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.layOut;
import static com.zalbera.rabbit.Screens.mainTab;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.showing;
import static com.zalbera.rabbit.Screens.shown;
import static com.zalbera.rabbit.Screens.started;
import static com.zalbera.rabbit.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtPoint;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.EquipmentDao;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebPhotoUnload;
import com.zalbera.rabbit.net.webEntity.WebTrackUnload;
import com.zalbera.rabbit.record.ResultActivity;
import com.zalbera.rabbit.util.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.UUID;

/** Feed jobs: a followed rider's ride in the feed, its actions, detail, comments, likers and photos. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    private Activity home;
    private Rider ann;

    @BeforeClass
    public static void startServer() {
        Rider.server();
    }

    /** The row of a list showing the given words, scrolled into view, or null. */
    static View rowNow(RecyclerView list, String words) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            layOut(list, 1920);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            if (h != null && showing(h.itemView, words) != null) return h.itemView;
        }
        return null;
    }

    /** The row of a list showing the given words, scrolled into view (waits for it to come). */
    static View row(RecyclerView list, String words) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = rowNow(list, words)) != null);
        return found[0];
    }

    /** The rider records a short ride and uploads it, with some photos, through the app's upload calls. */
    static QueryTrackResult ride(Rider rider, String name, int photos) throws InterruptedException {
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
            if (i == 29) { // a stop at the lights halfway
                cache.pause();
                cache.resume();
            }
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
        TrackApi.uploadTrack(rider.token, ride, r -> done[0] = r.getData(), null);
        await(() -> done[0] != null);
        for (int i = 0; i < photos; i++) {
            WebPhotoUnload photo = new WebPhotoUnload();
            photo.track_id = done[0].id;
            photo.guid = UUID.randomUUID().toString();
            photo.photo_time = t0 + i * 200;
            photo.lat = 39.90 + i * 0.01;
            photo.lon = 116.40 + i * 0.01;
            int[] sent = new int[1];
            TrackApi.uploadTrackPhoto(rider.token, photo, "src/main/res/mipmap-xhdpi/icon.png", r -> sent[0]++, null);
            await(() -> sent[0] == 1);
        }
        return done[0];
    }

    /** Rider ann rides (with some photos) and rider ben, following her, opens his feed on her ride. */
    View feedRow(String ride, int photos) throws Exception {
        ann = Rider.named("ann");
        ride(ann, ride, photos);
        Rider.named("ben").signIn();
        boolean[] followed = new boolean[1];
        FollowApi.subscribe(RabbitDb.getAccessToken(), "test", ann.id, 0, r -> followed[0] = true, null);
        await(() -> followed[0]);
        home = mainTab(0);
        RecyclerView list = home.findViewById(R.id.ultimate_list);
        row(list, ride);
        // the tab reloads its first page a few times as it starts; an action races a reload
        int[] quiet = {0};
        RecyclerView.AdapterDataObserver reloads = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                quiet[0] = 0;
            }
        };
        list.getAdapter().registerAdapterDataObserver(reloads);
        await(() -> ++quiet[0] > 40);
        list.getAdapter().unregisterAdapterDataObserver(reloads);
        return row(list, ride);
    }

    /** The comment page opened from the ride's row in the feed. */
    CommentFragment comments(View row) throws Exception {
        tap(row.findViewById(R.id.tv_opera_comment));
        return (CommentFragment) shown(openStarted(SupportFragmentActivity.class));
    }

    TrackDetailFragment detail(View row) throws Exception {
        tap(row);
        return detail();
    }

    static TrackDetailFragment detail() throws Exception {
        TrackDetail3Activity detail = openStarted(TrackDetail3Activity.class);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackDetailFragment) return (TrackDetailFragment) f;
        }
        throw new AssertionError("no detail page");
    }

    @Test
    public void followedRideShowsInTheFeedUnderTheBanner() throws Exception {
        assertNotNull(feedRow("Lake loop", 0));
        assertNotNull(home.findViewById(R.id.vp_banner));
    }

    @Test
    public void rideIsPraisedFromTheFeed() throws Exception {
        View row = feedRow("Hill run", 0);
        TextView like = row.findViewById(R.id.tv_opera_like);
        tap(like);
        // the list may be reloaded meanwhile, so the row is looked up afresh each time
        await(() -> {
            View praised = rowNow(home.findViewById(R.id.ultimate_list), "Hill run");
            TextView count = praised == null ? null : praised.findViewById(R.id.tv_opera_like);
            return count != null && count.getText().toString().equals("1") && count.isSelected();
        });
    }

    @Test
    public void authorIsOpenedAndARecommendedRiderFollowedFromTheFeed() throws Exception {
        Rider cyd = Rider.named("cyd");
        ride(cyd, "Long haul", 0);
        ride(cyd, "Long haul back", 0);
        View row = feedRow("Ridge climb", 0);
        tap(row.findViewById(R.id.sdv_avatar));
        View author = shown(openStarted(SupportFragmentActivity.class)).getView();
        await(() -> "ann".equals(((TextView) author.findViewById(R.id.tv_name)).getText().toString()));
        View strip = row(home.findViewById(R.id.ultimate_list), "cyd");
        tap(row(strip.findViewById(R.id.rcv_famous_persons), "cyd").findViewById(R.id.tv_btn_focus));
        long ben = Long.parseLong(PrefsStore.getRtId());
        await(() -> Rider.server().rows("follow").stream().anyMatch(f -> f.get("userId").getAsLong() == ben
                && f.get("fuid").getAsString().equals(cyd.id)));
    }

    /**
     * The rider's own saved private ride, from its detail opened by id (as the points list and
     * links open it): renamed on the edit screen, keeping the bike it was ridden on, then deleted there.
     */
    @Test
    public void ownSavedRideIsRenamedThenDeleted() throws Exception {
        Rider ann = Rider.named("ann");
        String id = ride(ann, "Dam road", 0).id;
        // her first bike is the default; the ride was on the second
        Rider.call(ann.token, "/v2/equipment/add", "brand_name", "Honda", "model_name", "CB400");
        String bike = Rider.call(ann.token, "/v2/equipment/add", "brand_name", "Yamaha", "model_name", "XJR").getAsString();
        Rider.call(ann.token, "/v2/track/edit", "track_id", id, "ispublic", "0", "equipmentId", bike);
        ann.signIn();
        TrackDetail3Activity.startWithId(mainTab(0), id);
        // the main tabs keep her bikes on the phone
        await(() -> EquipmentDao.findEquipmentsByUser(ann.id) != null && EquipmentDao.findEquipmentsByUser(ann.id).size() == 2);
        TrackDetailFragment detail = detail();
        await(() -> detail.tvTrackName.getText().toString().startsWith("Dam road"));
        tap(detail.actDetailsEdit);
        ResultActivity edit = openStarted(ResultActivity.class);
        await(() -> edit.findViewById(R.id.ll_equip).getVisibility() == View.VISIBLE);
        ((TextView) edit.findViewById(R.id.et_name)).setText("Dam road at dusk");
        shadowOf(edit).clickMenuItem(R.id.actionbar_delete);
        await(() -> edit.isFinishing() && "Dam road at dusk".equals(track(id).get("name").getAsString()));
        assertEquals(bike, track(id).get("equipmentId").getAsString());
        tap(detail.actDetailsEdit);
        ResultActivity delete = openStarted(ResultActivity.class);
        tap(delete.findViewById(R.id.delete_btn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> track(id).get("status").getAsInt() == 0);
        started(RabbitActivity.class);
    }

    static JsonObject track(String id) {
        return Rider.server().rows("track").stream().filter(t -> t.get("id").getAsString().equals(id)).findFirst().get();
    }

    @Test
    public void commentIsPostedAndAnEmptyOneRefused() throws Exception {
        CommentFragment page = comments(feedRow("River path", 0));
        await(() -> page.commentResult != null);
        tap(page.sendButton.findViewById(R.id.text));
        assertEquals(page.getString(R.string.cmm_tip_comment_empty), ShadowToast.getTextOfLatestToast());
        page.commentInput.setText("Great pace");
        tap(page.sendButton.findViewById(R.id.text));
        await(() -> page.commentsAdapter.getAdapterItemCount() == 1);
        assertNotNull(row(page.recyclerView.mRecyclerView, "Great pace"));
    }

    @Test
    public void commentsOfARideMadePrivateMeanwhileEndTheirLoading() throws Exception {
        View row = feedRow("Hill climb", 0);
        JsonObject ride = Rider.server().rows("track").stream().filter(t -> t.get("name").getAsString().equals("Hill climb")).findFirst().get();
        Rider.call(ann.token, "/v2/track/edit", "track_id", ride.get("id").getAsString(), "ispublic", "0");
        comments(row);
        await(() -> "this ride is private or deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailShowsMapChartsAndPhotos() throws Exception {
        TrackDetailFragment detail = detail(feedRow("Coast road", 2));
        await(() -> detail.routeData != null);
        assertFalse(detail.routeData.polylines.isEmpty());
        assertEquals(detail.routeData.points.length, detail.routeData.speedValues.size());
        assertEquals(2, detail.cmmIndicator.getChildCount());
        assertEquals("2", detail.tvPhotoCount.getText().toString());
        await(() -> detail.pager.getLayoutParams().height == detail.pager.getChildAt(0).getHeight());
    }

    @Test
    public void likersListShowsTheRiderWhoPraised() throws Exception {
        View row = feedRow("Night ride", 0);
        tap(row.findViewById(R.id.tv_opera_like));
        CommentFragment page = comments(row(home.findViewById(R.id.ultimate_list), "Night ride"));
        await(() -> page.commentResult != null && page.getView().findViewById(R.id.tv_like).isSelected());
        tap(page.getView().findViewById(R.id.tv_like));
        CommonLikersActivity likers = openStarted(CommonLikersActivity.class);
        RecyclerView list = likers.findViewById(R.id.ultimate_list);
        assertNotNull(row(list, "ben"));
    }

    @Test
    public void photoViewerPagesThroughTheRidePhotos() throws Exception {
        TrackDetailFragment detail = detail(feedRow("Forest trail", 2));
        await(() -> detail.photoContainer.getVisibility() == View.VISIBLE);
        tap(detail.photoContainer);
        PhotoDynamicActivity photos = openStarted(PhotoDynamicActivity.class);
        TextView page = photos.findViewById(R.id.tv_sub_title);
        assertEquals("1/2", page.getText().toString());
        ((ViewPager) photos.findViewById(R.id.vp_photo_detail)).setCurrentItem(1);
        assertEquals("2/2", page.getText().toString());
    }
}
