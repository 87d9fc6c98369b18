package com.zalbera.rabbit.friend;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.mainTab;
import static com.zalbera.rabbit.Screens.page;
import static com.zalbera.rabbit.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.discover.DiscoverJobsTest;
import com.zalbera.rabbit.friend.model.FriendRelation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Follow jobs: following and unfollowing a found rider changes the follows and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {

    @BeforeClass
    public static void startServer() {
        Rider.server();
    }

    /** The riders in one page (0 follows, 1 fans) of a rider's relations, as the profile opens them. */
    static String relations(String userId, int page) throws Exception {
        Fragment relation = page(FriendRelationFragment.newInstance(userId, page));
        // The lists' refresh comes 150 ms after they open, before the server answers (as over a phone's network).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FriendListFragment list = null;
        for (Fragment f : relation.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("key_relation_type") == page) list = (FriendListFragment) f;
        }
        FriendListFragment shown = list;
        long opened = SystemClock.uptimeMillis();
        // Two seconds on, so that every answer the list asked for has come.
        await(() -> shown.page > 1 && SystemClock.uptimeMillis() > opened + 2000);
        List<String> names = new ArrayList<>();
        for (FriendRelation r : shown.adapter.getItems()) {
            if (!r.isRecommend()) names.add((page == 0 ? r.getFollow() : r.getAuthor()).getUsername());
        }
        return String.join(" ", names);
    }

    /** Taps the first found rider's follow icon and waits for the server's answer to change it. */
    static void tapFollow(RecyclerView found) throws InterruptedException {
        int before = shadowOf(((ImageView) found.getChildAt(0).findViewById(R.id.focus_image)).getDrawable()).getCreatedFromResId();
        tap(found.getChildAt(0).findViewById(R.id.focus_image));
        await(() -> shadowOf(((ImageView) found.getChildAt(0).findViewById(R.id.focus_image)).getDrawable())
                .getCreatedFromResId() != before);
    }

    @Test
    public void followingAndUnfollowingChangesFollowsAndFans() throws Exception {
        Rider finn = Rider.named("finn" + System.nanoTime() % 1000);
        Rider fay = Rider.named("fay" + System.nanoTime() % 1000);
        fay.signIn();
        RecyclerView found = DiscoverJobsTest.search(mainTab(3), finn.name);
        await(() -> found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.focus_image) != null);
        tapFollow(found);
        assertEquals(finn.name, relations(fay.id, 0));
        assertEquals(fay.name, relations(finn.id, 1));
        tapFollow(found);
        assertEquals("", relations(fay.id, 0));
    }
}
