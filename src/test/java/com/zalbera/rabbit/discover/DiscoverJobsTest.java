package com.zalbera.rabbit.discover;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.mainTab;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.shown;
import static com.zalbera.rabbit.Screens.started;
import static com.zalbera.rabbit.Screens.tap;
import static com.zalbera.rabbit.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.challenge.ChallengeFragment;
import com.zalbera.rabbit.motorcade.NearbyTeamActivity;
import com.zalbera.rabbit.person.motoactive.MotoActiveListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Discover and find-friend jobs. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @BeforeClass
    public static void startServer() {
        Rider.server();
    }

    static void pageOpens(Class<?> expected) throws InterruptedException {
        assertTrue(expected.isInstance(shown(openStarted(SupportFragmentActivity.class))));
    }

    /** Opens the rider search from find-friends and types a name into it. */
    public static RecyclerView search(Activity from, String name) throws Exception {
        tap(from.findViewById(R.id.rl_find_friend));
        FindFriendActivity find = openStarted(FindFriendActivity.class);
        tap(find.findViewById(R.id.fl_search));
        SearchFriendActivity search = openStarted(SearchFriendActivity.class);
        RecyclerView found = search.findViewById(R.id.ultimate_list);
        ((TextView) search.findViewById(R.id.et_search)).setText(name);
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    @Test
    public void riderIsFoundByNameTypedQuicklyAndAnEmptySearchAsksNothing() throws Exception {
        String typed = "gus" + System.nanoTime() % 1000;
        Rider.named(typed + "o");
        Rider rider = Rider.named(typed + "an");
        Rider.named("gia").signIn();
        RecyclerView found = search(mainTab(3), "");
        SearchFriendActivity search = (SearchFriendActivity) found.getContext();
        assertEquals(0, search.focusAdapter.getAdapterItemCount());
        // Typed quickly: the list shows the answer for the last text only, each rider once.
        type(search, R.id.et_search, typed);
        type(search, R.id.et_search, typed + "a");
        await(() -> found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.tv_name) != null);
        assertEquals(rider.name, ((TextView) found.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, search.focusAdapter.getAdapterItemCount());
    }

    @Test
    public void discoverTabOpensEachEntry() throws Exception {
        Rider.named("dora").signIn();
        Activity home = mainTab(3);
        tap(home.findViewById(R.id.rl_find_friend));
        started(FindFriendActivity.class);
        tap(home.findViewById(R.id.rl_nearby_team));
        started(NearbyTeamActivity.class);
        tap(home.findViewById(R.id.rl_challenge));
        pageOpens(ChallengeFragment.class);
        tap(home.findViewById(R.id.rl_nearby_active));
        pageOpens(MotoActiveListFragment.class);
    }
}
