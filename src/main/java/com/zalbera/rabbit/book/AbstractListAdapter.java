/*
 * Feeds a RecyclerView with track cards grouped under day headers. add() keeps trackInfos ordered
 * newest end time first, and registers each new track with a per-day HeadInfo in timeHeaders.
 * generateHeaderId and onBindHeaderViewHolder later map a track to the first header whose midnight
 * is at or before its end time. Binding methods shift adapter positions down by one when position
 * 0 holds the leading slot. The ViewHolder renders one track and turns taps into EventBus events,
 * activity launches or a dialog, while HeaderViewHolder shows a day label with its track count.
 */
package com.zalbera.rabbit.book;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.photopick.ScreenUtil;
import com.zalbera.photopick.ViewPhotosActivity;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.event.DetailsEvent;
import com.zalbera.rabbit.book.event.TrackBackEvent;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.WebEntityAdapter;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.zalbera.rabbit.utils.widget.recyclerview.LoadMoreViewWapper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class AbstractListAdapter extends UltimateViewAdapter {

    /**
     * One HeadInfo per calendar day that has tracks, ordered newest midnight first; entries are
     * created and counted only by addHeadFormTime, called from add().
     */
    private List<HeadInfo> timeHeaders;
    /**
     * Tracks ordered by end time, newest first, when filled through add(); the track at index i
     * shows at adapter position i + headerOffset().
     */
    private List<TrackInfo> trackInfos;
    private Activity ctx;
    private LayoutInflater inflater;
    private LoadMoreViewWapper loadMoreViewWapper;
    /**
     * Card size in pixels, worked out once in the constructor and handed to every ViewHolder.
     */
    private int itemWidth;
    private int itemHeight;
    private String tag;

    public AbstractListAdapter(Fragment fragment) {
        // The fragment must already be attached, since its activity supplies resources, the
        // inflater and the context every holder keeps.
        this.ctx = fragment.getActivity();
        this.tag = fragment.toString();
        trackInfos = new LinkedList<>();
        timeHeaders = new ArrayList<>();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Screen width minus 10dp, and 210dp tall, both rounded; at 1080px wide and density 3 this
        // gives (int)(1080 + 0.5 - 30) = 1050 by (int)(630 + 0.5) = 630.
        itemWidth = (int) (metrics.widthPixels + 0.5 - 10 * metrics.density);
        itemHeight = (int) (210 * metrics.density + 0.5);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadMoreViewWapper = new LoadMoreViewWapper(ctx);
        // The library's load-more footer is the wrapper's view, so callers reach it through
        // getLoadMoreViewWapper to drive its state.
        setCustomLoadMoreView(loadMoreViewWapper.getLoadMoreView());
    }


    public LoadMoreViewWapper getLoadMoreViewWapper() {
        return loadMoreViewWapper;
    }

    public void clear() {
        // The removal range is counted before the lists are emptied; both lists are cleared
        // together so later header lookups start from nothing.
        notifyItemRangeRemoved(0, trackInfos.size());
        trackInfos.clear();
        timeHeaders.clear();
    }

    public TrackInfo getFirstInfo() {
        return trackInfos.size() == 0 ? null : trackInfos.get(0);
    }

    public TrackInfo getLastInfo() {
        int size = trackInfos.size();
        return size == 0 ? null : trackInfos.get(size - 1);
    }

    public TrackInfo getItem(int position) {
        int size = trackInfos.size();
        return position >= 0 && position < size ? trackInfos.get(position) : null;
    }

    /**
     * Removes only the first track whose guid matches and notifies at its adapter position;
     * timeHeaders keeps its entries and counts.
     */
    public void deleteItem(String uuid) {
        if (trackInfos == null || trackInfos.size() == 0) {
            return;
        }
        int count = trackInfos.size();
        for (int i = 0; i < count; i++) {
            if (trackInfos.get(i).getDesInfo().getTrackGuid().equals(uuid)) {
                trackInfos.remove(i);
                notifyItemRemoved(i + headerOffset());
                return;
            }
        }
    }

    /**
     * Renames the first track with this guid in place and refreshes the card at its adapter
     * position.
     */
    public void updateItem(String uuid, String title) {
        if (trackInfos == null || trackInfos.size() == 0) {
            return;
        }
        int count = trackInfos.size();
        for (int i = 0; i < count; i++) {
            if (trackInfos.get(i).getDesInfo().getTrackGuid().equals(uuid)) {
                trackInfos.get(i).getDesInfo().setTrackName(title);
                notifyItemChanged(i + headerOffset());
                return;
            }
        }
    }

    public void updateSingle(String bannerUrl) {
        // bannerUrl is static, so the new value is seen by every adapter instance; position 0 is
        // refreshed because that is where the leading slot sits.
        HeadInfo.bannerUrl = bannerUrl;
        notifyItemChanged(0);
    }

    public boolean contain(TrackInfo info) {
        return trackInfos.contains(info);
    }

    public int indexOf(TrackInfo info) {
        // -10086 is returned only for a null argument; a non-null track that is absent gets -1
        // from List.indexOf, compared by equals.
        return info == null ? -10086 : trackInfos.indexOf(info);
    }

    /**
     * Returns the index within trackInfos, without headerOffset(), or -10086 when the list is
     * empty or no guid matches.
     */
    public int indexOf(String trackGuid) {
        if (trackInfos == null || trackInfos.size() == 0) {
            return -10086;
        }
        int count = trackInfos.size();
        for (int i = 0; i < count; i++) {
            if (trackInfos.get(i).getDesInfo().getTrackGuid().equals(trackGuid)) {
                return i;
            }
        }
        return -10086;
    }

    public TrackInfo getItemByGuid(String trackGuid) {
        if (trackInfos == null || trackInfos.size() == 0) {
            return null;
        }
        int count = trackInfos.size();
        for (int i = 0; i < count; i++) {
            TrackInfo info = trackInfos.get(i);
            if (info.getDesInfo().getTrackGuid().equals(trackGuid)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 根据guid改变指定data的值，并返回ListView正确的position
     */
    public int changeItemDataByGuid(TrackInfo info) {
        if (trackInfos == null || trackInfos.size() == 0) {
            return -1;
        }
        String guid = info.getDesInfo().getTrackGuid();
        int count = trackInfos.size();
        for (int i = 0; i < count; i++) {
            TrackInfo tmp = trackInfos.get(i);
            if (tmp.getDesInfo().getTrackGuid().equals(guid)) {
                trackInfos.set(i, info);
                return i;
            }
        }
        return -1;
    }

    public boolean contain(String uuid) {
        if (trackInfos == null || trackInfos.size() == 0) {
            return false;
        }
        int count = trackInfos.size();
        for (int i = 0; i < count; i++) {
            if (trackInfos.get(i).getDesInfo().getTrackGuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts before the first track with an older end time, so equal end times go after existing
     * ones; with end times [300, 200, 100], a track at 250 lands at index 1, and one at 50 falls
     * through with pos -1 and is appended. No notification is posted here.
     */
    public void add(TrackInfo info) {
        String curGuid = info.getDesInfo().getTrackGuid();
        long curTime = info.getDesInfo().getEndTime();
        int pos = -1;
        int count = trackInfos.size();
        for (int i = 0; i < count; i++) {
            TrackInfo tmp = trackInfos.get(i);
            long tmpTime = tmp.getDesInfo().getEndTime();
            String tmpGuid = tmp.getDesInfo().getTrackGuid();
            if (tmpGuid.equals(curGuid)) {
                // A track with a known guid replaces the old entry in place and inherits its url;
                // it returns before addHeadFormTime, so header counts stay as they were.
                info.setUrl(tmp.getUrl());
                trackInfos.set(i, info);
                return;
            } else if (tmpTime < curTime) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            trackInfos.add(info);
        } else {
            trackInfos.add(pos, info);
        }
        // Only a newly inserted track reaches the header bookkeeping, so each track adds one to
        // exactly one day's count.
        addHeadFormTime(info);
    }

    // 注意顺序
    private HeadInfo addHeadFormTime(TrackInfo info) {
        // End time is held in seconds and turned into milliseconds here. Headers are scanned in
        // list order and the first one whose midnight is at or before the track claims it only
        // if that midnight is the track's own; otherwise a new header is inserted there, so
        // timeHeaders stays in descending time_00 order.
        long time = info.getDesInfo().getEndTime() * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Midnight of the track's day in the default time zone; this is the key compared with each
        // header's time_00.
        long time_00 = calendar.getTimeInMillis();
        int count = timeHeaders.size();
        int pos = count;
        HeadInfo head = null;
        for (int i = 0; i < count; i++) {
            head = timeHeaders.get(i);
            if (time >= head.time_00) {
                // Example: headers for days D3 and D1; a track on D2 passes D3 (its time is before
                // D3's midnight), then meets D1 whose midnight differs, so pos = 1 and a new D2
                // header goes between them.
                if (head.time_00 != time_00) {
                    pos = i;
                    break;
                }
                if (head.frstInfo.getDesInfo().getEndTime() <= time) {
                    head.frstInfo = info;
                }
                // A new HeadInfo starts with count 1, so the first match brings it to 2.
                head.count++;
                return head;
            }
        }
        HeadInfo newHead = new HeadInfo();
        // today_00 and yeterday_00 are recomputed here, so the "今天" and "昨天" labels are
        // relative to the moment this runs.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        HeadInfo.today_00 = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, -1);
        HeadInfo.yeterday_00 = today.getTimeInMillis();
        // A track ending this morning reads 今天, one from yesterday evening 昨天, and anything older
        // the month and day from dateFormat.
        if (time >= HeadInfo.today_00) {
            newHead.display = "今天";
        } else if (time >= HeadInfo.yeterday_00) {
            newHead.display = "昨天";
        } else {
            newHead.display = dateFormat(calendar);
        }
        newHead.time_00 = time_00;
        newHead.frstInfo = info;
        // pos stays at count when every header is newer than the track, so the new day is appended
        // at the end.
        timeHeaders.add(pos, newHead);
        return newHead;
    }

    private static SimpleDateFormat dateFormat;

    /**
     * One formatter is created lazily and shared by every adapter instance; it uses the default
     * locale and time zone, giving for example 03月07日.
     */
    private static String dateFormat(Calendar calendar) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("MM月dd日");
        }
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public int getAdapterItemCount() {
        return trackInfos.size();
    }

    /** 1 when position 0 holds the leading slot (view type 1), so adapter positions run one ahead of trackInfos. */
    private int headerOffset() {
        return getItemViewType(0) == 1 ? 1 : 0;
    }

    @Override
    public long generateHeaderId(int position) {
        // Positions beyond the data, such as the footer, use their own position as id, which keeps
        // them apart from real day ids.
        if (position >= getAdapterItemCount() + headerOffset()) {
            return position;
        }
        if (getItemViewType(0) == 1)
            position -= 1;

        // End time in seconds becomes milliseconds, matching time_00; e.g. 1700000000 becomes
        // 1700000000000 and takes the first header whose midnight is at or before it, so all
        // tracks of one day share one id.
        TrackInfo info = trackInfos.get(position);
        long time = info.getDesInfo().getEndTime() * 1000L;
        int count = timeHeaders.size();
        for (int i = 0; i < count; i++) {
            if (time >= timeHeaders.get(i).time_00) {
                return timeHeaders.get(i).time_00;
            }
        }
        // 0 when no header is at or before the track, which happens only if timeHeaders was never
        // filled for it.
        return 0;

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every card gets the same fixed size worked out in the constructor.
        return new ViewHolder(inflater, itemWidth, itemHeight, ctx);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips holders that are not cards, including the footer, and positions past the data.
        if (!ViewHolder.class.isInstance(holder) || position >= getAdapterItemCount() + headerOffset()) {
            return;
        }
        if (getItemViewType(0) == 1)
            position -= 1;
        // After the shift, -1 means adapter position 0, which is the leading slot and has no
        // track.
        if (position == -1) {
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        TrackInfo info = trackInfos.get(position);
        if (info != null) {
            vh.fillData(info);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(ctx);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same guards as onBindViewHolder, so header lookups never index outside trackInfos.
        if (!HeaderViewHolder.class.isInstance(holder) || position >= getAdapterItemCount() + headerOffset()) {
            return;
        }
        if (getItemViewType(0) == 1)
            position -= 1;
        if (position == -1) {
            return;
        }
        HeaderViewHolder hvh = (HeaderViewHolder) holder;
        TrackInfo info = trackInfos.get(position);
        long time = info.getDesInfo().getEndTime() * 1000L;
        HeadInfo headInfo;
        int count = timeHeaders.size();
        for (int i = 0; i < count; i++) {
            headInfo = timeHeaders.get(i);
            // Headers are newest first, so the first one at or before the track is its own day.
            if (time >= headInfo.time_00) {
                hvh.fillData(headInfo);
                return;
            }
        }
    }

    /**
     * View Holder
     */
    private static class ViewHolder extends UltimateRecyclerviewViewHolder {

        /**
         * Background image; its click opens the details screen.
         */
        private SimpleDraweeView mainView;
        public SimpleDraweeView iv_headimage;
        public TextView tv_trackName;
        public TextView tv_userName;
        public TextView tv_trackInfo;
        public AbstractProgress iv_info;
        public TextView tv_comment;
        public TextView tv_praised;
        public SimpleDraweeView sdvPhoto;
        public TextView tvPhotoCount;
        public FrameLayout flPhoto;
        public LinearLayout ll_comment;
        public LinearLayout ll_praised;
        public ImageView iv_praised;
        public View tvCommute;
        /**
         * Set by fillData; every branch of both click listeners reads it, so onClickListener
         * ignores taps that come before the first bind.
         */
        private TrackInfo trackInfo;
        private Activity ctx;
        private SimpleDateFormat format;
        /**
         * Dispatches by clicked view id; listeners for background, info icon, praise and comment
         * rows are attached once in initView.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackInfo == null) {
                    return;
                }
                TrackDesInfo desInfo = trackInfo.getDesInfo();
                switch (v.getId()) {
                    case R.id.act_abstract_item_background: {
                        MobclickAgent.onEvent(ctx, "lunch_detail");
                        Intent intent = new Intent(ctx, TrackDetailsActivity.class);
                        ctx.startActivity(intent);
                        // The event is sticky, so EventBus keeps it and the details screen can
                        // receive it after it registers, even though it is posted after
                        // startActivity.
                        EventBus.getDefault().postSticky(new DetailsEvent(trackInfo));
                        break;
                    }
                    case R.id.iv_headimage:
                        SupportFragmentActivity.start(ctx, PersonFragment.newInstance(trackInfo.getDesInfo().getUserId()));
                        break;
                    case R.id.iv_info:
                        // Checks run in order: an exception shows a toast, unloadStatus -1 offers
                        // the dialog, and only then is event code 6 posted with the progress
                        // animation started.
                        if (desInfo.getException() != 0) {
                            RtViewUtils.showToast(R.string.frg_abstract_dialog_msg_1);
                            return;
                        }
                        if (desInfo.getUnloadStatus() == -1) {
                            showRepeatDialog();
                            return;
                        }
                        if (trackInfo.getDesInfo().getUnloadStatus() != 1) {
                            EventBus.getDefault().post(new TrackMainEvent(trackInfo, 6));
                            iv_info.startAnimation();
                        }
                        break;
                    case R.id.ll_praise:
                        // Praise and comment rows react only when unloadStatus is 1; an unpraised
                        // track posts code 7, a praised one opens the comments screen.
                        if (desInfo.getUnloadStatus() == 1) {
                            if (desInfo.getHasPraised() == 0) {
                                EventBus.getDefault().post(new TrackMainEvent(trackInfo, 7));
                            } else {
                                AbstractCommentsActivity.newInstance(v.getContext(), desInfo.getTrackId());
                                EventBus.getDefault().postSticky(new TrackBackEvent(trackInfo, 1));
                            }
                        }
                        break;
                    case R.id.ll_comment:
                        if (desInfo.getUnloadStatus() == 1) {
                            AbstractCommentsActivity.newInstance(v.getContext(), desInfo.getTrackId());
                            EventBus.getDefault().postSticky(new TrackBackEvent(trackInfo, 1));
                        }
                        break;
                    case R.id.fl_photo:
                        List<TrackPhotoInfo> plist = trackInfo.getPhotoInfos();
                        // The photo records are converted to a list of strings and the viewer
                        // opens at index 0.
                        ArrayList<String> slist = (ArrayList<String>) WebEntityAdapter.convert(plist);
                        ViewPhotosActivity.start(ctx, 0, slist);
                        break;
                    default:
                        break;
                }
            }
        };
        /**
         * Handles showRepeatDialog's buttons; the negative button falls into default and does
         * nothing beyond closing the dialog.
         */
        DialogInterface.OnClickListener dialog_onClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEUTRAL:
                        EventBus.getDefault().post(new TrackMainEvent(trackInfo, 8));
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // Force and allUnload are changed on the shared TrackInfo before code 9 is
                        // posted, so receivers see the updated values.
                        trackInfo.getDesInfo().setIsForce(true);
                        trackInfo.getDesInfo().setAllUnload(0);
                        EventBus.getDefault().post(new TrackMainEvent(trackInfo, 9));
                        break;
                    default:
                        break;
                }
            }
        };

        public ViewHolder(LayoutInflater inflater, int itemWidth, int itemHeight, Activity ctx) {
            // Builds the sized card view first, then wires it through the second constructor.
            this(createConvertView(inflater, itemWidth, itemHeight), ctx);
        }

        public ViewHolder(View itenView, Activity ctx) {
            super(itenView);
            // initView runs before ctx is assigned, so it must not need ctx.
            initView(itenView);
            this.ctx = ctx;
        }

        /**
         * Rebinds every view from the track, since holders are recycled and any field left
         * untouched would show the previous track.
         */
        public void fillData(TrackInfo info) {
            if (info == null) {
                return;
            }
            this.trackInfo = info;
            TrackDesInfo desInfo = info.getDesInfo();
            this.tv_trackName.setText(desInfo.getTrackName());
            this.tv_userName.setText(desInfo.getUserName());
            // allUnload 0 or -1 shows the unload icon, animating only while a network is
            // available; 1 hides the icon unless there is an exception or unloadStatus -1, then
            // shows the info icon; any other value shows a still unload icon.
            if (desInfo.getAllUnload() == 0 || desInfo.getAllUnload() == -1) {
                this.iv_info.setDrawable(R.mipmap.frg_abstract_unload);
                if (!NetworkUtils.isNetworkAvailable(ctx)) {
                    iv_info.endAnimation();
                } else if (!iv_info.isAnimation()) {
                    iv_info.startAnimation();
                }
                this.iv_info.setVisibility(View.VISIBLE);
            } else if (desInfo.getAllUnload() == 1) {
                if (desInfo.getException() == 0 && desInfo.getUnloadStatus() != -1) {
                    this.iv_info.setVisibility(View.GONE);
                    this.iv_info.endAnimation();
                } else {
                    this.iv_info.setDrawable(R.mipmap.frg_abstract_info);
                    this.iv_info.setVisibility(View.VISIBLE);
                }
            } else {
                this.iv_info.setDrawable(R.mipmap.frg_abstract_unload);
                this.iv_info.setVisibility(View.VISIBLE);
                iv_info.endAnimation();
            }
            // Counts above 1000 are shortened: 1534 gives "1.5k", while exactly 1000 stays "1000".
            // Praise uses the same rule.
            if (desInfo.getCommentNum() > 1000) {
                this.tv_comment.setText(String.format("%.1fk", desInfo.getCommentNum() / 1000.0d));
            } else {
                this.tv_comment.setText(desInfo.getCommentNum() + "");
            }
            if (desInfo.getPraiseNum() > 1000) {
                this.tv_praised.setText(String.format("%.1fk", desInfo.getPraiseNum() / 1000.0d));
            } else {
                this.tv_praised.setText(desInfo.getPraiseNum() + "");
            }
            if (desInfo.getHasPraised() != 0) {
                this.iv_praised.setImageResource(R.mipmap.frg_abstract_praise_p);
            } else {
                this.iv_praised.setImageResource(R.mipmap.frg_abstract_praise);
            }
            String avatar = null;
            if (!TextUtils.isEmpty(desInfo.getUserAvatar())) {
                avatar = desInfo.getUserAvatar();
            }
            if (!TextUtils.isEmpty(avatar)) {
                this.iv_headimage.setImageURI(Uri.parse(avatar));
            } else {
                this.iv_headimage.setImageURI(Uri.EMPTY);
            }
            this.iv_headimage.setOnClickListener(onClickListener);
            // Distance in metres and climb truncated to whole metres: 12345 and 87.9 give "12.35km
            // 87m".
            String tmp = String.format("%.2fkm   %dm", desInfo.getTotalDis() / 1000d, (int) desInfo.getClimbUp());
            this.tv_trackInfo.setText(tmp);
            if (info.getUrl() != null && info.getUrl().length() != 0) {
                mainView.setImageURI(Uri.parse(info.getUrl()));
            } else {
                mainView.setImageURI((Uri) null);
            }
            List<TrackPhotoInfo> list = info.getPhotoInfos();
            // Only the first photo is shown, decoded at 50dp square; reusing the old controller
            // lets Fresco recycle it when the holder is rebound.
            if (list != null && !list.isEmpty()) {
                flPhoto.setVisibility(View.VISIBLE);
                flPhoto.setOnClickListener(onClickListener);
                Uri uri = TrackPhotoInfo.getEnableUri(list.get(0));
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(ScreenUtil.dipToPx(ctx, 50), ScreenUtil.dipToPx(ctx, 50)))
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(sdvPhoto.getController()).setImageRequest(imageRequest).build();
                sdvPhoto.setController(controller);
                tvPhotoCount.setText(String.valueOf(list.size()));
            } else {
                flPhoto.setVisibility(View.GONE);
            }
            // The commute tag shows only when commute is exactly 1.
            tvCommute.setVisibility(desInfo.getCommute() == 1 ? View.VISIBLE : View.GONE);
        }

        /**
         * Three buttons share dialog_onClick; neutral posts code 8, positive posts code 9 after
         * forcing, negative only closes.
         */
        private void showRepeatDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setMessage(R.string.frg_abstract_dialog_msg_2);
            builder.setPositiveButton(R.string.frg_abstract_dialog_covery, dialog_onClick);
            builder.setNegativeButton(R.string.frg_abstract_dialog_cancel, dialog_onClick);
            builder.setNeutralButton(R.string.frg_abstract_dialog_delete, dialog_onClick);

            builder.show();
        }

        public View getView() {
            return mainView;
        }

        /**
         * Over 24 hours gives an empty string, over an hour whole hours (90 minutes gives 1小时前),
         * otherwise minutes with a floor of 1, so 5 seconds gives 1分钟前.
         */
        private String getDisplayTime(long time) {
            Calendar calendar = Calendar.getInstance();
            long curTime = calendar.getTimeInMillis();
            long tmp = curTime - time;
            String s;
            if (tmp > 3600000 * 24) {
                calendar.setTimeInMillis(time);
                s = "";
            } else if (tmp > 3600000) {
                long hours = tmp / 3600000;
                s = String.format("%d小时前", hours);
            } else {
                tmp = tmp / 60000;
                if (tmp == 0) {
                    tmp = 1;
                }
                s = String.format("%d分钟前", tmp);
            }

            return s;
        }

        /**
         * Created lazily, once per holder.
         */
        private SimpleDateFormat simpleformat() {
            if (format == null) {
                format = new SimpleDateFormat("HH小时mm分钟");
            }
            return format;
        }

        /**
         * The head image and photo frame get their listener in fillData instead, and the frame
         * only when the track has photos.
         */
        private void initView(View view) {
            mainView = (SimpleDraweeView) view.findViewById(R.id.act_abstract_item_background);
            mainView.setOnClickListener(onClickListener);
            iv_headimage = (SimpleDraweeView) view.findViewById(R.id.iv_headimage);

            tv_trackName = (TextView) view.findViewById(R.id.tv_trackName);
            tv_userName = (TextView) view.findViewById(R.id.tv_userName);
            tv_trackInfo = (TextView) view.findViewById(R.id.tv_trackInfo);

            iv_info = (AbstractProgress) view.findViewById(R.id.iv_info);
            iv_info.setOnClickListener(onClickListener);
            tv_comment = (TextView) view.findViewById(R.id.frg_abstract_comment);
            tv_praised = (TextView) view.findViewById(R.id.frg_abstract_praise);

            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            ll_praised = (LinearLayout) view.findViewById(R.id.ll_praise);
            ll_comment.setOnClickListener(onClickListener);
            ll_praised.setOnClickListener(onClickListener);

            iv_praised = (ImageView) view.findViewById(R.id.iv_praise);
            sdvPhoto = (SimpleDraweeView) view.findViewById(R.id.sdv_item_photo);
            tvPhotoCount = (TextView) view.findViewById(R.id.tv_photo_count);
            flPhoto = (FrameLayout) view.findViewById(R.id.fl_photo);
            tvCommute = view.findViewById(R.id.tv_commute);
        }

        private static View createConvertView(LayoutInflater inflater, int itemWidth, int itemHeight) {
            // Inflated without a parent, so the layout's root params are not applied and params
            // are set below.
            View view = inflater.inflate(R.layout.act_abstract_item, null);
            int widthMeasure = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY);
            int heigtMeasure = View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(widthMeasure, heigtMeasure);
            view.setLayoutParams(params);
            return view;
        }
    }

    /**
     * Day header row: a single TextView built in code, no layout file.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public HeaderViewHolder(Context ctx) {
            this(createTextView(ctx));
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.tv = (TextView) itemView;
        }

        public void fillData(HeadInfo info) {
            if (info == null) {
                return;
            }
            // Label and track count, e.g. "今天 / 3".
            this.tv.setText(info.display + " / " + info.count);
        }

        private static TextView createTextView(Context ctx) {
            TextView tv = new TextView(ctx);
            // 28dp tall and 14dp left padding; at density 2 these are (int)(56 + 0.5) = 56 and 28
            // pixels.
            float dastity = ctx.getResources().getDisplayMetrics().density;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    View.MeasureSpec.makeMeasureSpec((int) (28 * dastity + 0.5), View.MeasureSpec.EXACTLY));
            tv.setTextColor(ctx.getResources().getColor(R.color.cmm_main_text_gray));
            tv.setBackgroundResource(R.color.cmm_main_back);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding((int) (14 * dastity + 0.5), 0, 0, 0);
            tv.setLayoutParams(params);
            return tv;
        }
    }

    /**
     * Per-day header record: instances hold the day's midnight, label, newest track and count,
     * while the statics are shared by every adapter.
     */
    private static class HeadInfo {
        public static String bannerUrl = "http://img1.gtimg.com/news/pics/hv1/85/146/2022/131517865.jpg";
        public static long today_00;
        public static long yeterday_00;
        public String display;
        public long time_00;
        public TrackInfo frstInfo;
        /**
         * Starts at 1 for the track that creates the header.
         */
        public int count = 1;

        static {
            // Gives midnights at class load; addHeadFormTime recomputes both before labelling each
            // new header.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            today_00 = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            yeterday_00 = calendar.getTimeInMillis();
        }
    }
}
