package com.zalbera.rabbit.challenge;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.mainTab;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.tap;
import static com.zalbera.rabbit.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.challenge.adapter.ChallengeListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Challenge jobs: nearby races from a fed location, joining one, its ranking. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {

    @BeforeClass
    public static void startServer() {
        Rider.server();
    }

    /** The challenge tab, near the fed location. */
    static RecyclerView nearbyRaces(double lat, double lon) throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        Activity tab = mainTab(1);
        RecyclerView races = tab.findViewById(R.id.vp_content).findViewById(R.id.ultimate_list);
        // The list's refresh comes 150 ms after it opens, before the server answers (as over a phone's network).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        long opened = SystemClock.uptimeMillis();
        // Two seconds on, so that every answer the list asked for has come.
        await(() -> races.getChildCount() > 1 && SystemClock.uptimeMillis() > opened + 2000);
        return races;
    }

    @Test
    public void challengeTabListsNearbyRaces() throws Exception {
        Rider.named("cleo").signIn();
        // Fed in Chengdu, where the mountain climb starts: the nearest race comes first.
        RecyclerView races = nearbyRaces(30.57, 104.07);
        assertEquals("Mountain climb 300", ((TextView) races.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Each race once.
        assertEquals(Rider.server().rows("race").size(), ((ChallengeListAdapter) races.getAdapter()).getAdapterItemCount());
    }

    @Test
    public void joinedRaceRanksTheRider() throws Exception {
        Rider.named("carl").signIn();
        RecyclerView races = nearbyRaces(30.59, 114.30);
        tapRow(races.getChildAt(0));
        ChallengeDetialActivity detail = openStarted(ChallengeDetialActivity.class);
        await(() -> detail.findViewById(R.id.btn_join).isEnabled());
        tap(detail.findViewById(R.id.btn_join));
        ListView ranks = detail.findViewById(R.id.lv_rank);
        // Riders of other tests may have joined the race too (the server outlives each test).
        await(() -> {
            for (int i = ranks.getHeaderViewsCount(); ranks.getAdapter() != null && i < ranks.getAdapter().getCount(); i++) {
                TextView rider = ranks.getAdapter().getView(i, null, ranks).findViewById(R.id.tv_name);
                if (rider != null && "carl".equals(rider.getText().toString())) return true;
            }
            return false;
        });
    }
}
