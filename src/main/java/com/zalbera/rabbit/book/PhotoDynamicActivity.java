/*
 * Shows photos full screen in a ViewPager, either the photos of one track or a list of album
 * entries, with an overlaid toolbar and a bottom bar of like and comment counts and a track
 * summary. onCreate reads the launch extras into either track or albums, then builds the pager and
 * fills the bars. In album mode each page change rebuilds track from the selected album's
 * trackInfo, then reapplies like and comment counts kept in two maps that are filled from EventBus
 * events. Tapping a photo slides both bars out and toggles the system full-screen state. The menu
 * saves, reports or shares the photo on the current page.
 */
package com.zalbera.rabbit.book;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.photopick.ImagePagerFragment;
import com.zalbera.photopick.LocalImageInfo;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.book.track.TrackPraiser;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.SimpleUserResult;
import com.zalbera.rabbit.net.webEntity.person.album.Album;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.common.ReportDialog;
import com.zalbera.rabbit.widget.common.ShareDialog;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态里点击图片
 */
public class PhotoDynamicActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImagePagerFragment.OnTapListener {

    /**
     * Index of the page to open first, taken from the extras, with 0 when absent.
     */
    private int photoPosition;
    /**
     * In track mode, the track passed at launch. In album mode it is rebuilt or set to null on
     * every page change, so it may be null whenever the current album has no trackInfo.
     */
    private QueryTrackResult track;
    /**
     * Controls the bottom like/comment and track rows. In album mode it is recomputed per page
     * from whether the album has trackInfo.
     */
    private boolean showBottom;
    private ArrayList<Album> albums;//相册里的数据 和track二选一
    private boolean isOther;//是否是其他人 albums时
    @InjectView(R.id.vp_photo_detail)
    ViewPager viewPager;
    @InjectView(R.id.ll_info)
    View llInfo;
    @InjectView(R.id.ll_toolbar)
    View llToolbar;
    @InjectView(R.id.ll_comment_like)
    View llCommentLike;
    @InjectView(R.id.tv_msg_info)
    TextView tvMsgInfo;
    @InjectView(R.id.tv_opera_like)
    TextView tvOperaLike;
    @InjectView(R.id.tv_opera_comment)
    TextView tvOperaComment;
    @InjectView(R.id.tv_like)
    TextView tvLike;
    @InjectView(R.id.tv_comment)
    TextView tvComment;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @InjectView(R.id.tv_track_title)
    TextView tvTrackTitle;
    @InjectView(R.id.tv_track_info)
    TextView tvTrackInfo;
    @InjectView(R.id.ll_track_info)
    LinearLayout llTrackInfo;
    @InjectView(R.id.v_line)
    View vLine;
    /**
     * False while the bars are shown; onTap flips it after each animation starts.
     */
    private boolean barsHidden;
    /**
     * Source of every pager page. Its size is the adapter count and the bound for index checks in
     * save and share.
     */
    private List<String> photoUrls = new ArrayList<>();
    private HashMap<String, QueryTrackResult> praisedTracks = new HashMap<>();//点赞过，从单条动态跳转时更新状态（点赞之后）
    private HashMap<String, QueryTrackResult> commentedTracks = new HashMap<>();//评论过，从单条动态跳转时更新状态（评论之后）
    /**
     * Created on the first report and then reused, with only the target id changed. The report
     * type given at creation stays.
     */
    private ReportDialog reportDialog;
    /**
     * 照片
     */
    public static void startWithTrack(Context context, int photoPosition, QueryTrackResult track, boolean showBottom) {
        Bundle bundle = new Bundle();
        bundle.putInt("photo_position", photoPosition);
        bundle.putSerializable("track_data", track);
        bundle.putBoolean("KEY_SHOW_BOTTOM", showBottom);//用于控制是否显示底部信息（是否点赞/评论的信息）
        Intent intent = new Intent(context, PhotoDynamicActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 相册，要显示评论赞等操作需要加trackid，没有则不显示tips等信息
     */
    public static void startWithAlbums(Context context, int photoPosition, ArrayList<Album> albums, boolean isOther) {
        Bundle bundle = new Bundle();
        bundle.putInt("photo_position", photoPosition);
        bundle.putParcelableArrayList("albums", albums);
        bundle.putBoolean("isOther", isOther);
        Intent intent = new Intent(context, PhotoDynamicActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject, because injection looks up views in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_dynamic);
        ButterKnife.inject(this);
        // Registration lets onEventMainThread receive like and comment updates. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before setupViews, which reads photoUrls, photoPosition, track and showBottom.
        readArguments();
        setupViews();
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            photoPosition = arguments.getInt("photo_position", 0);
            track = (QueryTrackResult) arguments.getSerializable("track_data");
            showBottom = arguments.getBoolean("KEY_SHOW_BOTTOM", true);
            albums = arguments.getParcelableArrayList("albums");
            isOther = arguments.getBoolean("isOther", false);
            if (track != null) {
                // In track mode the isOther extra is ignored. The value is recomputed by comparing
                // the logged-in user id with the track author id.
                isOther = !RabbitDb.getCurrentUserId().equals(track.author.id);
                PhotoResult[] photos = track.photos;
                if (photos != null) {
                    photoUrls.addAll(TrackEntityMapper.getEnablePaths(photos));
                }
            } else if (null != albums) {
                for (int i = 0; i < albums.size(); i++) {
                    Album album = albums.get(i);
                    // photoUrls holds one entry per album, null for a null album, so pager positions match album indices.
                    photoUrls.add(null != album ? album.photo : null);
                }
                // Builds track for the starting page only; later pages are handled in
                // onPageSelected.
                loadTrackFromAlbum(photoPosition);
            }
        }
    }

    /**
     * Converts the album at the given position into a QueryTrackResult the bottom bar and actions
     * can use. It takes counts from the album's trackInfo and then overrides them with any newer
     * values held in commentedTracks and praisedTracks. For example, trackInfo has praiseNum 3 and
     * hasPraised 0, and the user likes the track, so praisedTracks stores 4 and 1. Paging away and
     * back rebuilds from trackInfo, which still says 3, and the map entry restores 4. With no
     * trackInfo, track becomes null and the bottom bar is hidden.
     */
    private void loadTrackFromAlbum(int photoPosition) {
        if (albums.size() > 0 && albums.get(photoPosition)!=null && albums.get(photoPosition).trackInfo != null) {
            track = new QueryTrackResult();
            Album.TrackInfo trackInfo = albums.get(photoPosition).trackInfo;
            track.id = trackInfo.id;
            track.commentNum = trackInfo.commentNum;
            // 更新评论信息
            if (commentedTracks.containsKey(track.id)) {
                track.commentNum = commentedTracks.get(track.id).commentNum;
            }
            track.mark = trackInfo.mark;
            track.hasPraised = trackInfo.hasPraised;
            track.praiseNum = trackInfo.praiseNum;
            // 更新点赞信息
            if (praisedTracks.containsKey(track.id)) {
                track.hasPraised = praisedTracks.get(track.id).hasPraised;
                track.praiseNum = praisedTracks.get(track.id).praiseNum;
            }
            track.allUnload = 1;
            track.name = trackInfo.name;
            // The int casts truncate, so a totalDis of 1234.9 becomes 1234 and a calorie value of
            // 56.7 becomes 56.
            track.wholeDis = (int) trackInfo.totalDis;
            track.climbUp = trackInfo.climbUp;
            track.shareUrl = trackInfo.shareUrl;
            track.calorie = (int) trackInfo.calorie;
            track.cyclingTime = trackInfo.totalTime;
            track.isPublic = trackInfo.isPublic;

            // The album's trackInfo carries no author, so the logged-in user is used. With no user
            // the author stays null.
            UserInfo currentUser = RabbitDb.getCurrentUser();
            if (currentUser != null) {
                SimpleUserResult simpleUserResult = new SimpleUserResult();
                simpleUserResult.id = currentUser.getUserId();
                simpleUserResult.username = currentUser.getUsername();
                simpleUserResult.avatar = currentUser.getAvatar();
                track.author = simpleUserResult;
            }

            // Any exception from the conversion leaves the speed at 0 rather than aborting the
            // page.
            double speed = 0;
            try {
                speed = Double.valueOf(trackInfo.averageSpeed);
            } catch (Exception e) {
                e.printStackTrace();
            }
            track.averageSpeed = speed;
            showBottom = true;
        } else {
            track = null;
            showBottom = false;
        }
    }

    private void setupViews() {
        viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
        // Set before the listener is added, so onPageSelected is not called for the starting page.
        // The refreshTrackInfo call below covers that page instead.
        viewPager.setCurrentItem(photoPosition);
        viewPager.addOnPageChangeListener(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes the toolbar content below the status bar, because the window is laid out full
            // screen on the next line.
            llToolbar.setPadding(0,DisplayUtils.getStatusBarHeight(this),0,0);
        }
        initBaseDialogWindow().setFitsSystemWindows(false);// 去除padding设置,全屏显示
        refreshTrackInfo(photoPosition);
    }

    /**
     * Applies track and showBottom to the overlay views and refreshes the title and page counter
     * for the given page.
     */
    private void refreshTrackInfo(int photoPosition) {
        if(!showBottom){
            llCommentLike.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            llTrackInfo.setVisibility(View.GONE);
        }else {
            llCommentLike.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            llTrackInfo.setVisibility(View.VISIBLE);
        }
        updateTitle(photoPosition, photoUrls.size());
        // This check runs after the visibility block above, so vLine's final visibility depends
        // only on whether the track has a non-empty mark.
        if (track != null && !TextUtils.isEmpty(track.mark)) {
            tvMsgInfo.setText(track.mark);
            tvMsgInfo.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        } else {
            tvMsgInfo.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
        if (showBottom && track != null) {
            tvOperaLike.setSelected(track.hasPraised == 1);
            tvLike.setText(String.valueOf(track.praiseNum));
            tvComment.setText(String.valueOf(track.commentNum));
            tvTrackTitle.setText(track.name);
            // Distance is stored in metres and climb in whole metres. For example, wholeDis 12345
            // and climbUp 80 give "12.3km   80m", with the decimal separator taken from the
            // default locale.
            String infoStr = String.format("%.1fkm   %dm", track.wholeDis / 1000.0f, track.climbUp);
            tvTrackInfo.setText(infoStr);
        }
    }

    /**
     * Single handler for the five clickable views, which it tells apart by view id.
     */
    @OnClick({R.id.tv_comment, R.id.tv_like, R.id.tv_opera_comment, R.id.tv_opera_like, R.id.ll_track_info})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_track_info:// 点击底部轨迹信息（如果来着相册，要传递trackid）
                if (albums != null) {
                    // Uses the page shown now, not photoPosition. Nothing opens if the pager has
                    // no children or the current album has no trackInfo.
                    if (albums.size() != 0 && viewPager != null && viewPager.getChildCount() != 0 && albums.get(viewPager.getCurrentItem()).trackInfo != null) {
                        TrackDetail3Activity.startWithId(this, albums.get(viewPager.getCurrentItem()).trackInfo.id);
                    }
                } else {
                    TrackDetail3Activity.startWithInfo(this, track);
                }
                break;
            case R.id.tv_opera_like:// 弹出点赞评论对话框
                // Both like and comment actions need TrackHelper.isUnloadComplete(track) to pass.
                // Otherwise only a toast is shown.
                if (!TrackHelper.isUnloadComplete(track)) {
                    UiHelper.showToastRes(R.string.cmm_track_exception_tips);
                } else {
                    // A track not yet praised is praised through TrackPraiser, with this
                    // activity's toString as the first argument. An already praised track opens
                    // the comment list instead.
                    if (track.hasPraised == 0) {
                        TrackPraiser.praise(this.toString(), track.id, track);
                    } else {
                        SupportFragmentActivity.startWithTitle(this, CommentFragment.newInstanceWithTrack(track, true), getString(R.string.cmm_comment));
                    }
                }
                break;
            case R.id.tv_opera_comment:
                if (!TrackHelper.isUnloadComplete(track)) {
                    UiHelper.showToastRes(R.string.cmm_track_exception_tips);
                } else {
                    TrackSingleCommentActivity.start(this, track);
                }
                break;
            // Tapping either count opens the same comment list for the track.
            case R.id.tv_comment:
            case R.id.tv_like:
                SupportFragmentActivity.startWithTitle(this, CommentFragment.newInstanceWithTrack(track, true), getString(R.string.cmm_comment));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
        // Clears the praise overrides collected through events during this activity's life.
        praisedTracks.clear();
    }

    /**
     * In album mode the title is the photo time of the album at that position, or a generic
     * photo-detail string when the entry is null. In track mode it comes from the track's photo at
     * the same index. The subtitle is 1-based, so position 2 of 7 reads "3/7".
     */
    private void updateTitle(int posotion, int total) {
        String title = null;
        if (albums != null) {
            if (albums.get(posotion) != null) {
                title = TimeFormatter.formatDayAndTime(albums.get(posotion).photoTime);
            } else {
                title = getString(R.string.cmm_photo_detail);
            }
        } else {
            if (track != null && !photoUrls.isEmpty()) {
                title = TimeFormatter.formatDayAndTime(track.photos[posotion].photoTime);
            } else {
                title = getString(R.string.cmm_photo_detail);
            }
        }
        tvTitle.setText(title);
        tvSubTitle.setText((posotion + 1) + "/" + total);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (albums != null) {
            loadTrackFromAlbum(position);
            refreshTrackInfo(position);
        } else {
            updateTitle(position,photoUrls.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTap(View view) {
        if (!barsHidden) {
            ObjectAnimator.ofFloat(llInfo, "translationY", 0f, llCommentLike.getHeight()).setDuration(300).start();
            ObjectAnimator.ofFloat(llToolbar, "translationY", 0f, -llToolbar.getHeight()).setDuration(300).start();
            hideSystemUi();
            barsHidden = true;
        } else {
            ObjectAnimator.ofFloat(llInfo, "translationY", llCommentLike.getHeight(), 0.0f).setDuration(300).start();
            ObjectAnimator.ofFloat(llToolbar, "translationY", -llToolbar.getHeight(), 0f).setDuration(300).start();
            showSystemUi();
            barsHidden = false;
        }
    }

    @SuppressWarnings("deprecation")
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @SuppressWarnings("deprecation")
    private void showSystemUi() {
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Makes one ImagePagerFragment per entry of photoUrls. As a FragmentStatePagerAdapter it keeps
     * fragments only near the current page and saves the state of the others.
     */
    class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String url = photoUrls.get(position);
            // local files go in the first argument, remote urls in the second
            boolean isFile = LocalImageInfo.isFileUri(url);
            ImagePagerFragment fragment = ImagePagerFragment.newInstance(isFile ? url : null, isFile ? null : url);
            // Without this listener, taps on a photo would not reach onTap, and the bars could not
            // be toggled.
            fragment.setTapListener(PhotoDynamicActivity.this);
            return fragment;
        }

        @Override
        public int getCount() {
            return photoUrls == null ? 0 : photoUrls.size();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dynamic_photo, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shareItem = menu.findItem(R.id.action_share);
        if(shareItem!=null){
            if(track!=null&&(!isOther)&&!TextUtils.isEmpty(track.shareUrl)&&track.isPublic==1){
                shareItem.setVisible(true);
            }else {
                shareItem.setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false when the item is recognised but nothing applies, so the caller sees the item
        // as not handled.
        boolean handled = false;
        if(item.getItemId() == R.id.action_save) {
            if(albums != null && albums != null) {
                saveCurrentPhoto();
                handled = true;
            }else if(track != null && track.photos != null){
                saveCurrentPhoto();
                handled = true;
            }
        } else if (item.getItemId() == R.id.action_report) {
            String targetId = null;
            int reportType = 0;
            // In album mode the album id is reported. In track mode the id of the track photo at
            // the current index is reported, each with its own type.
            if(albums != null) {
                // A null album has a page of its own but nothing to report.
                if(albums.get(viewPager.getCurrentItem()) == null) {
                    return handled;
                }
                targetId = albums.get(viewPager.getCurrentItem()).id;
                reportType = 5;
            }else if(track != null && track.photos != null) {
                targetId = track.photos[viewPager.getCurrentItem()].id;
                reportType = 2;
            } else {
                return handled;
            }
            if(reportDialog == null){
                reportDialog = new ReportDialog(this, reportType, targetId);
            }else{
                reportDialog.setTargetId(targetId);
            }
            reportDialog.show();
            handled = true;
        } else if(item.getItemId() == R.id.action_share) {
            handled = true;
            // The share dialog is built on each tap, with the track and photo current at that moment.
            int index = viewPager.getCurrentItem();
            String photoUrl = null;
            // Guards the index so photoUrl stays null when the pager position falls outside
            // photoUrls.
            if(index >= 0 && index < (photoUrls == null ? 0 : photoUrls.size())) {
                photoUrl = photoUrls.get(viewPager.getCurrentItem());
            }
            // show share dialog
            shareDialog = TrackHelper.showShareDialog(PhotoDynamicActivity.this, track.id, track.shareUrl, photoUrl, track.wholeDis, track.cyclingTime, (float)track.averageSpeed, track.calorie);
            shareDialog.show();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private ShareDialog shareDialog;

    /**
     * Does nothing when the current index is out of range or its url is null. Otherwise it asks
     * Fresco's pipeline for the decoded image and hands the result to BitmapSaveSubscriber.
     * CallerThreadExecutor runs the callback on whichever thread delivers the result.
     */
    private void saveCurrentPhoto() {
        int index = viewPager.getCurrentItem();
        int count = photoUrls == null ? 0 : photoUrls.size();
        // A null album's page has a null url and nothing to save.
        if(index >= 0 && index < count && photoUrls.get(index) != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoUrls.get(viewPager.getCurrentItem()))).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new BitmapSaveSubscriber(this), CallerThreadExecutor.getInstance());
        }
    }

    /**
     * EventBus calls this on the main thread. Events for other tracks are ignored, as decided by
     * TrackHelper.isSameTrack. A matching event replaces track with the event's mapped trackInfo
     * and updates the matching count views.
     */
    public void onEventMainThread(TrackMainEvent event) {
        if (event != null&&event.info!=null&&TrackHelper.isSameTrack(event.info,track)) {
            if(event.type==5){//点赞事件更新
                track = TrackEntityMapper.toDynamicListItem(event.info).trackInfo;
                // In album mode the update is also stored by track id, so loadTrackFromAlbum can
                // reapply it after the user pages away and back.
                if(albums!=null&&viewPager!=null&&albums.get(viewPager.getCurrentItem())!=null&&albums.get(viewPager.getCurrentItem()).trackInfo!=null&&track!=null){
                    praisedTracks.put(track.id,track);
                }
                if(track!=null){
                    tvOperaLike.setSelected(track.hasPraised == 1);
                    tvLike.setText(String.valueOf(track.praiseNum));
                }
            }else if(event.type==3){//评论事件更新
                track = TrackEntityMapper.toDynamicListItem(event.info).trackInfo;
                // Same as for likes: the comment count is stored by track id so it survives page
                // changes in album mode.
                if(albums!=null&&viewPager!=null&&albums.get(viewPager.getCurrentItem())!=null&&albums.get(viewPager.getCurrentItem()).trackInfo!=null&&track!=null){
                    commentedTracks.put(track.id,track);
                }
                if(track!=null)
                    tvComment.setText(String.valueOf(track.commentNum));
            }
        }
    }
}
