package com.zalbera.rabbit.motorcade;

import static com.zalbera.rabbit.Rider.call;
import static com.zalbera.rabbit.Rider.post;
import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.confirmDialog;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.page;
import static com.zalbera.rabbit.Screens.showing;
import static com.zalbera.rabbit.Screens.shown;
import static com.zalbera.rabbit.Screens.tap;
import static com.zalbera.rabbit.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.motorcade.event.LocationEvent;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.WebTrackUnload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/** Team jobs through their screens against the stand-in server, the map stand-ins and a fed location. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {
    private static int teams;

    static String unique(String name) {
        return name + " " + (++teams) + "-" + (System.nanoTime() % 100000);
    }

    static boolean shows(View root, String text) {
        return showing(root, text) != null;
    }

    /** Which of the two texts comes first in the views under root. */
    static String first(View root, String a, String b) {
        if (root instanceof TextView) {
            String t = ((TextView) root).getText().toString();
            if (t.equals(a) || t.equals(b)) return t;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String f = first(((ViewGroup) root).getChildAt(i), a, b);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A team of the rider that needs approval to join; gives its id. */
    static String team(Rider captain, String name, double lat, double lng) throws Exception {
        return call(captain.token, "/v2/team/create", "name", name, "jointype", "2", "type", "1", "lat", "" + lat, "lng", "" + lng,
                "geocode", "Hubei#Wuhan#Hongshan").getAsJsonObject().get("id").getAsString();
    }

    /** The rider joins the captain's team: applies and is passed. */
    static void member(Rider rider, Rider captain, String teamId) throws Exception {
        String apply = call(rider.token, "/v2/teamapply/join", "team_id", teamId).getAsJsonObject().get("id").getAsString();
        call(captain.token, "/v2/teamapply/pass", "apply_id", apply, "lat", "30.5", "lon", "114.3");
    }

    static int members(Rider captain, String teamId) throws Exception {
        return call(captain.token, "/v2/teammember/list", "team_id", teamId, "page", "1").getAsJsonObject().getAsJsonArray("list").size();
    }

    /** The location the app's location helper holds. */
    static void feedLocation(double lat, double lng) {
        BDLocation bd = new BDLocation();
        bd.setLatitude(lat);
        bd.setLongitude(lng);
        LocationHelper.Helper.onBdLocation(bd);
    }

    /** Picks a picture through the album, as a user does: album, the picked image, the crop. */
    static void pickPicture(Activity a, int viewId) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(a.findViewById(viewId));
        View board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(board.findViewById(R.id.board_common_btn_1));
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent moreIntent(String teamId, int role) {
        SingleTeamRank rank = new SingleTeamRank();
        rank.id = teamId;
        rank.myrole = role;
        return new Intent(RuntimeEnvironment.getApplication(), MyMotorcadeMoreActivity.class)
                .putExtra("team_extra", rank).putExtra("team_type_extra", 0).putExtra("is_visible_invite_extra", true);
    }

    // ---- my teams and a team's home ----

    @Test
    public void myTeamHomeShowsTheTeamAndItsMoreMenu() throws Exception {
        Rider captain = Rider.named(unique("captain"));
        String name = unique("Home team");
        String id = team(captain, name, 30.5, 114.3);
        captain.signIn();
        MyMotorcadeActivity home = open(MyMotorcadeActivity.class, new Intent().putExtra("team_type_extra", 0));
        TextView title = home.findViewById(R.id.tv_motorcade_name);
        await(() -> name.equals(title.getText().toString()));
        tap(home.findViewById(R.id.tv_motorcade_more));
        MyMotorcadeMoreActivity more = openStarted(MyMotorcadeMoreActivity.class);
        assertEquals(View.VISIBLE, more.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(more.getString(R.string.motorcade_more_dis_team), ((TextView) more.findViewById(R.id.tv_exit)).getText().toString());

        // another rider's view of the team's home has no Teams switcher
        Rider.named(unique("visitor")).signIn();
        MyMotorcadeActivity visited = open(MyMotorcadeActivity.class, new Intent().putExtra("team_type_extra", 1).putExtra("team_id_extra", id));
        await(() -> name.equals(((TextView) visited.findViewById(R.id.tv_motorcade_name)).getText().toString()));
        assertEquals(View.GONE, visited.findViewById(R.id.tv_menu).getVisibility());
    }

    // ---- creating and editing a team ----

    @Test
    public void riderWithAPhoneCreatesATeamAndEditsIt() throws Exception {
        Rider captain = Rider.named(unique("founder"));
        captain.signIn();
        NearbyTeamActivity nearby = open(NearbyTeamActivity.class, new Intent());
        tap(nearby.teamAdapter.getCustomHeaderView().findViewById(R.id.layout_create_team));
        TeamCreateActivity create = openStarted(TeamCreateActivity.class);

        tap(create.findViewById(R.id.bt_team_submit));
        assertEquals(create.getString(R.string.motorcade_create_name_empty), ShadowToast.getTextOfLatestToast());
        String name = unique("Night riders");
        type(create, R.id.et_team_name, name);
        pickPicture(create, R.id.iv_team_logo);
        // the place: the map picker opens at the rider's position and gives it back with its address
        deviceFix(30.52, 114.31);
        tap(create.findViewById(R.id.rl_team_location));
        MarkMapPointActivity pick = openStarted(MarkMapPointActivity.class);
        await(() -> pick.locationEvent != null);
        tap(pick.findViewById(R.id.bt_mark).findViewById(R.id.text));
        tap(create.findViewById(R.id.bt_team_submit));
        await(create::isFinishing);

        JsonObject team = call(captain.token, "/v2/team/search", "keyword", name).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertTrue(team.get("logo").getAsString().length() > 0);
        assertTrue(team.get("geocode").getAsString().startsWith("N30°#E114°#"));

        TeamCreateActivity edit = open(TeamCreateActivity.class, new Intent().putExtra("team_id_extra", team.get("id").getAsString()));
        await(() -> name.equals(((TextView) edit.findViewById(R.id.et_team_name)).getText().toString()));
        type(edit, R.id.et_team_name, name + " II");
        tap(edit.findViewById(R.id.bt_team_submit));
        confirmDialog();
        await(edit::isFinishing);
        assertEquals(1, call(captain.token, "/v2/team/search", "keyword", name + " II").getAsJsonObject().getAsJsonArray("list").size());
    }

    // ---- team verification ----

    @Test
    public void captainAppliesForTeamVerification() throws Exception {
        Rider captain = Rider.named(unique("verified"));
        String teamId = team(captain, unique("Verified team"), 30.5, 114.3);
        captain.signIn();
        MyMotorcadeMoreActivity more = open(MyMotorcadeMoreActivity.class, moreIntent(teamId, 3));
        tap(more.findViewById(R.id.rl_verity));
        TeamCreateAuthActivity auth = openStarted(TeamCreateAuthActivity.class);
        type(auth, R.id.et_real_name, "Li Lei");
        type(auth, R.id.et_relation, "founder");
        pickPicture(auth, R.id.ll_upload);
        pickPicture(auth, R.id.ll_upload2);
        tap(auth.findViewById(R.id.bt_auth_submit));
        await(auth::isFinishing);
        assertEquals(auth.getString(R.string.auth_team_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, call(captain.token, "/v2/team/info", "team_id", teamId).getAsJsonObject().get("auditStatus").getAsInt());
    }

    // ---- another team and applying to join ----

    @Test
    public void secondRiderOpensTheTeamAndApplies() throws Exception {
        Rider captain = Rider.named(unique("host"));
        String name = unique("Open team");
        String teamId = team(captain, name, 30.5, 114.3);
        Rider guest = Rider.named(unique("guest"));
        guest.signIn();
        TeamDetailActivity detail = open(TeamDetailActivity.class, new Intent().putExtra("team_id_extra", teamId));
        await(() -> shows(detail.getWindow().getDecorView(), name));
        TextView apply = detail.findViewById(R.id.bt_team_apply);
        tap(apply);
        await(() -> detail.getString(R.string.motorcade_applying).equals(apply.getText().toString()));
        JsonArray todo = call(captain.token, "/v2/teamapply/todoList", "page", "1", "pagenum", "20").getAsJsonObject().getAsJsonArray("list");
        assertEquals(guest.id, todo.get(0).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void pendingApplicationIsCancelledFromMyTeams() throws Exception {
        String name = unique("Wanted team");
        String teamId = team(Rider.named(unique("owner")), name, 30.5, 114.3);
        Rider guest = Rider.named(unique("withdrawer"));
        call(guest.token, "/v2/teamapply/join", "team_id", teamId);
        guest.signIn();
        MotorcadeActivity teams = open(MotorcadeActivity.class, new Intent());
        await(() -> shows(teams.getWindow().getDecorView(), name));
        tap(teams.findViewById(R.id.fl_role));
        await(() -> teams.findViewById(R.id.btn_cancel) != null);
        tap(teams.findViewById(R.id.btn_cancel));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> {
            try {
                return call(guest.token, "/v2/team/myteam").getAsJsonObject().getAsJsonArray("apply").size() == 0;
            } catch (Exception e) {
                return false;
            }
        });
        await(() -> !shows(teams.getWindow().getDecorView(), name));
    }

    // ---- members ----

    @Test
    public void membersListShowsAnApprovedRider() throws Exception {
        Rider captain = Rider.named(unique("lead"));
        String teamId = team(captain, unique("Member team"), 30.5, 114.3);
        Rider rider = Rider.named(unique("member"));
        member(rider, captain, teamId);
        captain.signIn();
        TeamNumberListActivity members = open(TeamNumberListActivity.class, new Intent().putExtra("team_id_extra", teamId));
        await(() -> shows(members.getWindow().getDecorView(), rider.name));
    }

    // ---- join applications ----

    /** A rider applies to the captain's team, and the captain opens its applications. */
    static ManagerApplyListActivity applicationShown(Rider captain, String teamId) throws Exception {
        call(Rider.named(unique("applicant")).token, "/v2/teamapply/join", "team_id", teamId);
        captain.signIn();
        feedLocation(30.5, 114.3);
        ManagerApplyListActivity applies = open(ManagerApplyListActivity.class, new Intent().putExtra("team_id_extra", teamId));
        await(() -> applies.findViewById(R.id.agree_button) != null);
        return applies;
    }

    @Test
    public void captainApprovesAnApplication() throws Exception {
        Rider captain = Rider.named(unique("judge"));
        String teamId = team(captain, unique("Strict team"), 30.5, 114.3);
        ManagerApplyListActivity applies = applicationShown(captain, teamId);
        tap(applies.findViewById(R.id.agree_button));
        await(() -> {
            try {
                return members(captain, teamId) == 2;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void clearingApplicationsTheServerRefusesKeepsThem() throws Exception {
        Rider captain = Rider.named(unique("clearer"));
        String teamId = team(captain, unique("Closing team"), 30.5, 114.3);
        ManagerApplyListActivity applies = applicationShown(captain, teamId);
        // dismissed from another phone while the list is open: the server refuses the clear
        call(captain.token, "/v2/team/dismiss", "team_id", teamId);
        shadowOf(applies).clickMenuItem(R.id.actionbar_clear);
        await(() -> "only the captain or a manager may do this".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, applies.applyAdapter.getApplies().size());
    }

    // ---- invitations ----

    @Test
    public void invitationIsSentAndAccepted() throws Exception {
        Rider captain = Rider.named(unique("inviter"));
        String teamId = team(captain, unique("Invite team"), 30.5, 114.3);
        Rider friend = Rider.named(unique("friend"));
        call(friend.token, "/v2/follow/subscribe", "fuid", captain.id);
        captain.signIn();
        MyMotorcadeMoreActivity more = open(MyMotorcadeMoreActivity.class, moreIntent(teamId, 3));
        tap(more.findViewById(R.id.rl_invite));
        SupportFragmentActivity screen = openStarted(SupportFragmentActivity.class);
        await(() -> shows(screen.getWindow().getDecorView(), friend.name));
        View row = showing(screen.getWindow().getDecorView(), friend.name);
        while (row.getTag(R.id.tag_model) == null) row = (View) row.getParent();
        tap(row);
        tap(screen.findViewById(R.id.ll_bottom));
        await(() -> {
            try {
                return call(friend.token, "/v2/teamapply/todoList", "page", "1", "pagenum", "20").getAsJsonObject().getAsJsonArray("invite").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });

        SessionManager.logoutToStart();
        friend.signIn();
        feedLocation(30.5, 114.3);
        Activity list = page(new TeamInviteListFragment()).getActivity();
        await(() -> shows(list.getWindow().getDecorView(), list.getString(R.string.motorcade_join_team)));
        TextView join = showing(list.getWindow().getDecorView(), list.getString(R.string.motorcade_join_team));
        tap(join);
        await(() -> list.getString(R.string.motorcade_joined).equals(join.getText().toString()));
        assertEquals(2, members(captain, teamId));
    }

    // ---- notices and dismissing a team ----

    @Test
    public void noticeIsPostedAndReadThenTheTeamIsDismissed() throws Exception {
        Rider captain = Rider.named(unique("speaker"));
        String teamId = team(captain, unique("Notice team"), 30.5, 114.3);
        captain.signIn();
        MyMotorcadeMoreActivity more = open(MyMotorcadeMoreActivity.class, moreIntent(teamId, 3));
        tap(more.findViewById(R.id.rl_public_notice));
        SupportFragmentActivity post = openStarted(SupportFragmentActivity.class);
        type(post, R.id.notice_edit, "Meet at the bridge at 8");
        shadowOf(post).clickMenuItem(R.id.actionbar_complete);
        await(post::isFinishing);

        SupportFragmentActivity.startWithTitle(more, TeamNoticeListFragment.newInstance(teamId, 3), "notices");
        SupportFragmentActivity read = openStarted(SupportFragmentActivity.class);
        await(() -> shows(read.getWindow().getDecorView(), "Meet at the bridge at 8"));

        tap(more.findViewById(R.id.tv_exit));
        confirmDialog();
        await(more::isFinishing);
        assertTrue(post(captain.token, "/v2/team/info", "team_id", teamId).get("status").getAsInt() != 0);

        // the next page of the dismissed team's list is refused: the footer's spinner stops and its text offers a retry
        TeamNoticeListFragment notices = (TeamNoticeListFragment) shown(read);
        notices.loadMore();
        await(() -> notices.loadFailed);
        assertEquals(View.GONE, notices.loadMoreProgress.getVisibility());
        assertEquals("加载失败，请点击重试", notices.loadMoreText.getText().toString());
    }

    // ---- rankings ----

    @Test
    public void teamAndMemberRankingsFollowTheRiddenDistances() throws Exception {
        Rider slow = Rider.named(unique("slow"));
        Rider fast = Rider.named(unique("fast"));
        String slowName = unique("Slow team");
        String fastName = unique("Fast team");
        String slowTeam = team(slow, slowName, 30.5, 114.3);
        team(fast, fastName, 30.5, 114.3);
        member(fast, slow, slowTeam);
        Rider.ride(slow.token, 5000);
        Rider.ride(fast.token, 42000);
        slow.signIn();
        // the slow team has both riders' 47 km this week, the fast one 42 km
        AllRankActivity rank = open(AllRankActivity.class, new Intent().putExtra("rank_type", 1));
        AllMotoTeamRankFragment teams = null;
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllMotoTeamRankFragment) teams = (AllMotoTeamRankFragment) f;
        }
        View week = teams.getPages()[0].getView();
        await(() -> shows(week, fastName) && shows(week, slowName));
        assertEquals(slowName, first(week, slowName, fastName));

        Bundle args = new Bundle();
        args.putBoolean("has_header", false);
        args.putInt("where", 2);
        args.putString("teamId", slowTeam);
        SupportFragmentActivity.start(rank, AllMemberRankFragment.newInstance(args));
        AllMemberRankFragment members = (AllMemberRankFragment) shown(openStarted(SupportFragmentActivity.class));
        View memberWeek = members.getPages()[0].getView();
        await(() -> shows(memberWeek, fast.name) && shows(memberWeek, slow.name));
        assertEquals(fast.name, first(memberWeek, slow.name, fast.name));

        // with a ride of the slow rider's 40 days ago, the team's ranking from its detail: all time counts it
        WebTrackUnload old = new WebTrackUnload();
        old.file = "src/main/res/mipmap-xhdpi/icon.png";
        old.starttime = System.currentTimeMillis() / 1000 - 40 * 86400;
        old.wholeDis = 60000;
        boolean[] sent = new boolean[1];
        TrackApi.uploadTrack(slow.token, old, r -> sent[0] = true, null);
        await(() -> sent[0]);
        tap(open(TeamDetailActivity.class, new Intent().putExtra("team_id_extra", slowTeam)).findViewById(R.id.rl_team_rank));
        TeamRankActivity teamRank = openStarted(TeamRankActivity.class);
        ((ViewPager) teamRank.findViewById(R.id.cmm_viewPager)).setCurrentItem(2);
        await(() -> shows(teamRank.getWindow().getDecorView(), "65KM"));
    }

    // ---- nearby and searched teams ----

    @Test
    public void nearbyTeamsComeFromTheFedLocationAndSearchFindsByName() throws Exception {
        Rider owner = Rider.named(unique("owner"));
        String nearName = unique("Near team");
        team(owner, nearName, 35.001, 120.001);
        Rider other = Rider.named(unique("other"));
        String farName = unique("Far team");
        team(other, farName, 35.9, 120.9);
        owner.signIn();
        feedLocation(35.0, 120.0);
        NearbyTeamActivity nearby = open(NearbyTeamActivity.class, new Intent());
        View list = nearby.findViewById(R.id.rv_invite_friend);
        await(() -> shows(list, nearName) && shows(list, farName));
        assertEquals(nearName, first(list, nearName, farName));

        tap(nearby.teamAdapter.getCustomHeaderView().findViewById(R.id.fl_search));
        SearchTeamActivity search = openStarted(SearchTeamActivity.class);
        long opened = SystemClock.uptimeMillis();
        // Nothing is searched before a word is typed; then the found team shows once.
        await(() -> SystemClock.uptimeMillis() > opened + 1000);
        assertEquals(0, search.nearbyAdapter.getAdapterItemCount());
        type(search, R.id.et_search, farName);
        await(() -> shows(search.findViewById(R.id.recyclerView), farName));
        assertEquals(1, search.nearbyAdapter.getAdapterItemCount());
    }

    // ---- map screens ----

    /** Receives the points posted by the map picker, as PublishMotoActiveActivity does. */
    public static class Marked {
        final List<LocationEvent> events = new ArrayList<>();

        public void onEventMainThread(LocationEvent e) {
            events.add(e);
        }
    }

    /** A GPS fix the device reports. */
    public static void deviceFix(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(provider, fix);
        }
    }

    @Test
    public void pickedMapPointComesBackWithTheGeocodedAddress() throws Exception {
        deviceFix(30.54, 114.36);
        Marked subscriber = new Marked();
        List<LocationEvent> marked = subscriber.events;
        EventBus.getDefault().register(subscriber);
        MarkMapPointActivity pick = open(MarkMapPointActivity.class, new Intent());
        await(() -> pick.locationEvent != null);
        // drag the map; the point under the centre is looked up when the finger lifts
        View surface = ((MapView) pick.findViewById(R.id.bmapView)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 180, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 180, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // the geocoder stand-in writes the looked-up point itself as the street
        String expected = String.format(Locale.US, "%.5f,%.5f", pick.locationEvent.getLatitude(), pick.locationEvent.getLongitude());
        await(() -> expected.equals(((TextView) pick.findViewById(R.id.et_address)).getText().toString()));
        tap(pick.findViewById(R.id.bt_mark).findViewById(R.id.text));
        EventBus.getDefault().unregister(subscriber);
        assertEquals(1, marked.size());
        assertEquals(expected, marked.get(0).getAddress());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void teamAddressScreenShowsTheTeamsPoint() throws Exception {
        deviceFix(30.0, 114.0);
        LocationEvent point = new LocationEvent();
        point.setLat(30.6);
        point.setLon(114.2);
        point.setTeamName("River team");
        point.setProvince("Hubei");
        point.setCity("Wuhan");
        point.setStreet("Jiefang Road 9");
        TeamAddressActivity screen = open(TeamAddressActivity.class, new Intent().putExtra("team_location_extra", point).putExtra("type", 7));
        assertEquals("River team", ((TextView) screen.findViewById(R.id.tv_team_name)).getText().toString());
        assertEquals("HubeiWuhanJiefang Road 9", ((TextView) screen.findViewById(R.id.tv_team_address)).getText().toString());
        // with the first own fix the map turns to the team's point
        await(() -> Math.abs(screen.map.getMapStatus().target.latitude - 30.6) < 1e-6);
        assertEquals(114.2, screen.map.getMapStatus().target.longitude, 1e-6);
    }
}
