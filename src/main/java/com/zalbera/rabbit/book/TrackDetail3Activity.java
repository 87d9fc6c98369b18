/*
 * Shows one track in a two-page vertical pager, with a detail fragment on top and a comment
 * fragment below, under a header holding the author's avatar and role icon. The page is started
 * with either a serialized track or just its id, and it closes at once if it gets neither.
 * updateTrack fills the header and rebuilds the options menu; fragments and the pager listener
 * call back into the public methods to lock scrolling and to shrink the header. EventBus is
 * registered in onCreate and unregistered in onDestroy; matching track events either close the
 * page or replace the held track.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbera.lib.widget.verticalviewpager.VerticalViewPager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.common.ReportDialog;
import com.zalbera.rabbit.widget.common.ShareDialog;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TrackDetail3Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Passes only the id, so the header stays empty until updateTrack is called with a loaded
     * track.
     */
    public static void startWithId(Context context, String trackId) {
        Intent intent = new Intent(context, TrackDetail3Activity.class);
        intent.putExtra("KEY_TRACK_DETAIL_ID", trackId);
        context.startActivity(intent);
    }

    public static void startWithInfo(Context context, QueryTrackResult track) {
        Intent intent = new Intent(context, TrackDetail3Activity.class);
        intent.putExtra("KEY_TRACK_DETAIL_INFO", track);
        context.startActivity(intent);
    }

    TrackDetailFragment detailFragment;
    CommentFragment commentFragment;
    SimpleDraweeView avatarView;
    SimpleDraweeView roleView;
    FrameLayout headView;
    TextView titleView;
    VerticalViewPager viewPager;

    QueryTrackResult track;
    String trackId;

    private ReportDialog reportDialog;
    ShareDialog shareDialog;
    String sharePhotoUrl;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_track_detail_test3);

        // Both extras are read; initViews prefers the full track over the id when both are
        // present.
        track = (QueryTrackResult) getIntent().getSerializableExtra("KEY_TRACK_DETAIL_INFO");
        trackId = getIntent().getStringExtra("KEY_TRACK_DETAIL_ID");
        if (track == null && TextUtils.isEmpty(trackId)) {
            finish();
            return;
        }
        initViews();
        // The action bar title is blanked because tv_title, faded in by setCollapseProgress, takes
        // its place.
        getSupportActionBar().setTitle("");
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        avatarView = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        roleView = (SimpleDraweeView) findViewById(R.id.sdv_role);
        headView = (FrameLayout) findViewById(R.id.fl_head);
        // This must run after avatarView and roleView are looked up, since updateTrack writes to
        // both.
        if (track != null) {
            updateTrack(track);
        }
        avatarView.setOnClickListener(this);

        viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.act_track_detail_title);
            // The title starts fully transparent and becomes visible only as the header collapses.
            titleView.setAlpha(0);
        }

        List<Fragment> fragmentList = new ArrayList<>();
        if (track != null) {
            detailFragment = TrackDetailFragment.newInstance(track);
            commentFragment = CommentFragment.newInstanceWithTrack(track, false);
        } else if (!TextUtils.isEmpty(trackId)) {
            detailFragment = TrackDetailFragment.newInstance(trackId);
            commentFragment = CommentFragment.newInstanceWithTrackId(trackId, false);
        } else {
            finish();
        }
        // The order matters: index 0 is the detail page and index 1 is the comment page, matching
        // the adapter's fixed count of 2.
        fragmentList.add(detailFragment);
        fragmentList.add(commentFragment);
        viewPager.setAdapter(new TrackPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOnPageChangeListener(new TrackDetailPageChangeListener(this));
    }

    /**
     * Ignores null. It rebuilds the menu because the menu choice depends on the author and the
     * isPublic flag. An empty avatar string maps to Uri.EMPTY rather than being parsed, and only
     * the first role's icon is shown.
     */
    public void updateTrack(QueryTrackResult track) {
        if (track != null) {
            this.track = track;
            invalidateOptionsMenu();
            String head = track.author.avatar;
            avatarView.setImageURI(TextUtils.isEmpty(head) ? Uri.EMPTY : Uri.parse(head));
            if (track.author.roles != null && track.author.roles.length > 0) {
                roleView.setVisibility(View.VISIBLE);
                UiHelper.loadImage(roleView, track.author.roles[0].icon,
                        getResources().getDimensionPixelSize(R.dimen.common_id_icon),
                        getResources().getDimensionPixelSize(R.dimen.common_id_icon));
            } else {
                roleView.setVisibility(View.GONE);
            }
        }
    }

    public void setScrollEnabled(boolean enable) {
        if(viewPager!=null){
            viewPager.setCanScroll(enable);
        }
    }
    public void setnoScrollView(View viewById) {
        if(viewPager!=null){
            viewPager.setNoScrollView(viewById);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {

        // The owner of a private track gets only what super provides, the owner of a public track
        // gets the share menu, and anyone else gets the "more" menu.
        if (track != null && track.author.id.equals(RabbitDb.getCurrentUserId())) {
            // a private track of the current user gets no share menu
            if (track.isPublic == 0) {
                return super.onCreateOptionsMenu(menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_track_share, menu);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_track_more, menu);
        }
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        if (item.getItemId() == R.id.actionbar_share) {
            // Sharing needs isUnloadComplete to pass and a non-empty shareUrl; otherwise a tip is
            // shown, and the click is still reported as handled.
            if (TrackHelper.isUnloadComplete(track) && !TextUtils.isEmpty(track.shareUrl)) {
                PhotoResult[] photoResult = track.photos;
                if (!(photoResult == null || photoResult.length == 0)) {
                    sharePhotoUrl = photoResult[0].url;
                    // The dialog is built once and reused, so later shares keep the first photo
                    // URL and stats even if the track is replaced by an event.
                    if (shareDialog == null) {
                        shareDialog = TrackHelper.showShareDialog(this, track.id, track.shareUrl, sharePhotoUrl, track.wholeDis, track.cyclingTime
                                , (float) track.averageSpeed, track.calorie);
                    }
                    shareDialog.show();
                } else {
                    // Without photos, an image is fetched from trackPhotoUrl, or from the app icon
                    // resource when that URL is empty. The decoded image goes to
                    // ShareBitmapSubscriber, whose callbacks run on the thread that delivers the
                    // result because of CallerThreadExecutor.
                    if (shareDialog == null) {
                        String picUrl = track.trackPhotoUrl;
                        String local = "res:///" + R.mipmap.icon;
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(TextUtils.isEmpty(picUrl) ? local : picUrl))
                                .setProgressiveRenderingEnabled(true)
                                .build();
                        Fresco.getImagePipeline()
                                .fetchDecodedImage(imageRequest, this)
                                .subscribe(new ShareBitmapSubscriber(this), CallerThreadExecutor.getInstance());
                    } else {
                        shareDialog.show();
                    }
                }
                ret = true;
            } else {
                UiHelper.showToastRes(R.string.cmm_track_exception_share_tips);
                ret = true;
            }
        } else if (item.getItemId() == R.id.actionbar_report) {
            if (track != null) {
                // Created lazily and reused for later report clicks.
                if (reportDialog == null) {
                    reportDialog = new ReportDialog(this, 1, track.id);
                }
                reportDialog.show();
                ret = true;
            }
        } else {
            // Other items, such as home/up, fall through to the base activity.
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    class TrackPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> list;

        public TrackPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override public int getCount() {
            // This is fixed rather than list.size(), so the list passed in must hold at least two
            // fragments.
            return 2;
        }
    }

    @Override public void onClick(View v) {
        if (track != null) {
            // Opens the author's profile in a generic fragment host; a click before any track is
            // known does nothing.
            SupportFragmentActivity.start(this, PersonFragment.newInstance(track.author.id));
        }
    }

    /**
     * percentage runs against the header: for 0.25 the header is scaled to 0.75 with alpha 0.75,
     * and the title alpha is 0.25. At 1 the header vanishes and the title is opaque.
     */
    public void setCollapseProgress(float percentage) {
        headView.setScaleX(1 - percentage);
        headView.setScaleY(1 - percentage);
        headView.setAlpha(1 - percentage);
        if (titleView != null) {
            titleView.setAlpha(percentage);
        }
    }

    @Override public void finish() {
        // The detail fragment can veto closing by returning false from onBackPressed. A null
        // fragment, for example when initViews has not run, lets the page close.
        if (detailFragment == null || detailFragment.onBackPressed()) {
            super.finish();
        }
    }

    /* Event Bus */

    public void onEventMainThread(TrackMainEvent event) {
        // EventBus delivers this on the main thread by method-name convention. Events for other
        // tracks are ignored.
        if (event != null && TrackHelper.isSameTrack(event.info, track)) {
            // type 1 closes the page, types 2 and 4 reload the track info
            if (event.type == 1) {
                // Calls super.finish so that the detail fragment's onBackPressed veto is bypassed.
                super.finish();
            } else if (event.type == 2 || event.type == 4) {
                // Only the held track and the menu are refreshed here; the header avatar and role
                // icon keep their previous values.
                track = TrackEntityMapper.toDynamicListItem(event.info).trackInfo;
                invalidateOptionsMenu();
            }
        }
    }
}
