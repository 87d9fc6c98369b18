/*
 * Feeds a header-aware recycler list of feed rows (tracks, articles, suggested users, and team,
 * race, achievement and activity entries) and keeps those rows in step with events raised
 * elsewhere. Rows live in one list; every mapping between list index and adapter position adds one
 * when the custom header is present, because the header takes adapter position 0. getItemViewType
 * turns a row's type into a view type by adding 100, and onCreateViewHolder and onBindViewHolder
 * subtract it again to pick one of four nested holders. The event handlers mutate rows in place
 * and then notify the single changed position. Sticky date headers group rows by calendar day and
 * show that day's row count.
 */
package com.zalbera.rabbit.book.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.book.dynamic.TrackActionHandler;
import com.zalbera.rabbit.book.ArticleEvent;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.api.ArticleApi;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTeamInfoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.QueryUserInfoResult;
import com.zalbera.rabbit.net.webEntity.RaceInfoResult;
import com.zalbera.rabbit.net.webEntity.dynamic.AchievementInfo;
import com.zalbera.rabbit.net.webEntity.dynamic.ActivityInfo;
import com.zalbera.rabbit.net.webEntity.dynamic.ArticleInfo;
import com.zalbera.rabbit.person.event.FollowChangedEvent;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.widget.AbstractProgress;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Row model list plus the base class's header support; the base class's customHeaderView decides
 * the one-slot offset used throughout.
 */
public class DynamicAdapter extends UltimateViewAdapter {

    /**
     * Backing rows in display order; index i here is adapter position i, or i + 1 when
     * customHeaderView is set.
     */
    private ArrayList<DynamicListItem> items = new ArrayList<DynamicListItem>();
    private Context context;
    private String userId;
    /**
     * One handler shared by every track holder this adapter creates, built with the same context
     * and user id.
     */
    private TrackActionHandler trackOperator;

    public DynamicAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        trackOperator = new TrackActionHandler(context, userId);
    }

    /**
     * Locates the first row whose track guid equals the event's track guid, then applies the event
     * type. 1 removes the row, 2 copies edited fields, 3 and 5 merge praise and comment state, 4
     * replaces the row. Events with no info, no matching row or any other type change nothing.
     */
    public void onTrackEvent(TrackMainEvent event) {
        if (event.info != null) {
            DynamicListItem target = null;
            int index = 0;
            int position = 0;
            // index is the list slot; position starts equal and later gets the header shift, so
            // removal and notification use different numbers when a header is shown.
            for (int i = 0; i < items.size(); i++) {
                DynamicListItem candidate = items.get(i);
                // Rows without trackInfo are skipped, so article, user and other rows can never
                // match a track event.
                if (candidate.trackInfo != null && candidate.trackInfo.guid.equals(event.info.getDesInfo().getTrackGuid())) {
                    target = candidate;
                    index = i;
                    position = i;
                    break;
                }
            }
            if (target == null) {
                return;
            }
            // adapter position is shifted by the custom header
            if (customHeaderView != null) position++;
            switch (event.type) {
                case 1:
                    // The list slot is removed but the header-shifted position is notified; for
                    // example, with a header shown and the match at index 2, items.remove(2) runs
                    // and notifyItemRemoved(3) follows.
                    items.remove(index);
                    notifyItemRemoved(position);
                    break;
                case 3:
                case 5:
                    // Once a row is marked praised (1) it stays marked; counts below are only
                    // raised, never lowered. For example, a local praiseNum of 7 and an event
                    // value of 5 keep 7, while an event value of 9 gives 9.
                    if (target.trackInfo.hasPraised != 1)
                        target.trackInfo.hasPraised = event.info.getDesInfo().getHasPraised();
                    if (target.trackInfo.praiseNum < event.info.getDesInfo().getPraiseNum())
                        target.trackInfo.praiseNum = event.info.getDesInfo().getPraiseNum();
                    if (target.trackInfo.commentNum < event.info.getDesInfo().getCommentNum())
                        target.trackInfo.commentNum = event.info.getDesInfo().getCommentNum();
                    notifyItemChanged(position);
                    break;
                case 2:
                    // Copies only the editable fields; praise, comment and upload state on the row
                    // are kept.
                    target.trackInfo.name = event.info.getDesInfo().getTrackName();
                    target.trackInfo.photos = TrackEntityMapper.toPhotoResults(event.info.getPhotoInfos());
                    target.trackInfo.commute = event.info.getDesInfo().getCommute();
                    target.trackInfo.equipmentId = event.info.getDesInfo().getEquipmentId();
                    // The row stores visibility as an int flag, so the event's boolean becomes 1
                    // for public and 0 otherwise.
                    target.trackInfo.isPublic = (event.info.getDesInfo().isPublic() ? 1 : 0);
                    notifyItemChanged(position);
                    break;
                case 4:
                    // Skipped when the row already reports allUnload == 1; otherwise the row is
                    // rebuilt from the event so its upload state is refreshed.
                    if (target.trackInfo.allUnload != 1) {
                        // Searches again by guid; on a match the row is replaced in place, and the
                        // -1 branch inserts a new row at the top and redraws the whole list.
                        int current = findTrackPosition(event.info.getDesInfo().getTrackGuid());
                        if (current == -1) {
                            items.add(0, TrackEntityMapper.toDynamicListItem(event.info));
                            notifyDataSetChanged();
                        } else {
                            items.set(current, TrackEntityMapper.toDynamicListItem(event.info));
                            notifyItemChanged(position);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copies praise count, praised flag and comment count onto the first row whose article id
     * matches, then redraws that row at its header-shifted position. Rows without articleInfo are
     * skipped; a null event or null data is ignored.
     */
    public void onArticleEvent(ArticleEvent event) {
        if (event != null && event.data != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).articleInfo == null) continue;
                if (event.data.articleId == items.get(i).articleInfo.articleId) {
                    items.get(i).articleInfo.praiseNum = event.data.praiseNum;
                    items.get(i).articleInfo.hasPraised = event.data.hasPraised;
                    items.get(i).articleInfo.commentNum = event.data.commentNum;
                    notifyItemChanged(customHeaderView != null ? (i + 1) : i);
                    break;
                }
            }
        }
    }

    /**
     * Only the first row carrying a famousUsers list is touched. Every user in it whose id, as a
     * string, equals event.userId gets followStatus 1 when event.status is 0 and -2 for any other
     * status. That row is redrawn even when no user matched.
     */
    public void onFollowChanged(FollowChangedEvent event) {
        if (event != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).famousUsers != null) {
                    final int position = customHeaderView != null ? (i + 1) : i;
                    for (QueryUserInfoResult user : items.get(i).famousUsers) {
                        if (String.valueOf(user.id).equals(event.userId)) {
                            user.followStatus = event.status == 0 ? 1 : -2;
                        }
                    }
                    notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    /**
     * Empties the rows and redraws everything; the header itself is not removed.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Data index of an adapter position: the custom header, when shown, takes position 0.
     */
    public int getDataPosition(int position) {
        // For example, with a header, position 0 maps to -1 (the header) and position 3 maps to
        // row 2; callers must check for negative results.
        return customHeaderView != null ? position - 1 : position;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Returns the list index, not the adapter position, of the first row whose track guid equals
     * trackId, or -1 when none matches. trackId must be non-null because equals is called on it.
     */
    public int findTrackPosition(String trackId) {
        int position = -1;
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).trackInfo != null && trackId.equals(items.get(j).trackInfo.guid)) {
                position = j;
                break;
            }
        }
        return position;
    }

    /**
     * Appends rows to the end and notifies an inserted range; a null list is ignored. For example,
     * with 10 rows and a header, three new rows are reported as inserted at adapter position 11.
     */
    public void addItems(List<DynamicListItem> items) {
        if (items != null) {
            int startIndex = this.items.size();
            if (customHeaderView != null) {
                startIndex++;
            }
            this.items.addAll(items);
            // Counted from the incoming list before addAll, so the reported range matches the rows
            // just appended.
            notifyItemRangeInserted(startIndex, items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The base class yields 0 for ordinary data positions and its own codes for header and
        // footer slots; only 0 is remapped.
        int type = super.getItemViewType(position);
        if (type == 0) {
            int dataPosition = getDataPosition(position);
            // Row types are shifted by 100 to keep them apart from the base class's small codes:
            // track type 1 becomes 101, articles 9 and 10 become 109 and 110, and the
            // suggested-users row 10000 becomes 10100.
            type = items.get(dataPosition).type + 100;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes up to 100 belong to the base class's own slots and are created by it.
        if (viewType <= 100) return super.onCreateViewHolder(parent, viewType);
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any shifted type without its own case, such as team or race rows, falls to the generic
        // layout and OtherViewHolder.
        switch (viewType - 100) {
            case 1:
                view = inflater.inflate(R.layout.frg_dynamic_item_track, parent, false);
                viewHolder = new TrackViewHolder(view, trackOperator, userId);
                break;
            case 9:
            case 10:
                view = inflater.inflate(R.layout.frg_dynamic_item_official, parent, false);
                viewHolder = new ArticleViewHolder(view, userId);
                break;
            case 10000:
                view = inflater.inflate(R.layout.frg_dynamic_item_famous_persons, parent, false);
                viewHolder = new FamousPersonsViewHolder(view, userId);
                break;
            default:
                view = inflater.inflate(R.layout.frg_dynamic_item_other, parent, false);
                viewHolder = new OtherViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; the base class adds the header and footer slots itself.
        return items.size();
    }

    @Override
    public long generateHeaderId(int position) {
        Calendar calendar = GregorianCalendar.getInstance();
        // The 1000L literal makes the product a long, so large second counts do not overflow int
        // arithmetic.
        calendar.setTimeInMillis(items.get(getDataPosition(position)).dynamicTime * 1000L);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type from the row so the cast below matches the holder that
        // onCreateViewHolder built for the same type.
        int type = getItemViewType(position);
        // Header and footer slots are bound by their own paths, so nothing is done for base-class
        // codes.
        if (type <= 100) return;
        DynamicListItem item = items.get(getDataPosition(position));
        type -= 100;
        switch (type) {
            case 1:
                TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
                trackViewHolder.bind(item);
                break;
            case 9:
            case 10:
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
                articleViewHolder.bind(item);
                break;
            case 10000:
                FamousPersonsViewHolder viewHolder = (FamousPersonsViewHolder) holder;
                viewHolder.bind(item);
                break;
            default:
                OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
                otherViewHolder.bind(item);
                break;
        }
    }

    /**
     * 创建顶部栏ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(parent.getContext());
    }

    /**
     * 绑定顶部栏ViewHolder
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Also reached for header and footer positions; positions outside the row list are dropped
        // before any row lookup.
        int dataPosition = getDataPosition(position);
        if (dataPosition >= items.size() || dataPosition < 0) return;

        if (holder instanceof HeaderViewHolder) {
            // Counts how many neighbouring rows share this row's day. It walks forward and then
            // backward until the day changes or the list ends, starting at 1 for the row itself.
            // For example, with days 40, 41, 41, 41, 42 and binding the third row, one forward and
            // one backward step give a count of 3.
            int headerId = (int) generateHeaderId(position);
            int count = 1;
            for (int i = position + 1; getDataPosition(i) < getAdapterItemCount(); i++) {
                if ((int) generateHeaderId(i) != headerId) break;
                count += 1;
            }
            for (int i = position - 1; getDataPosition(i) >= 0; i--) {
                if ((int) generateHeaderId(i) != headerId) break;
                count += 1;
            }

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(items.get(getDataPosition(position)).dynamicTime * 1000L);
            Date date = new Date(items.get(getDataPosition(position)).dynamicTime * 1000L);
            ((HeaderViewHolder) holder).setTitle(DateUtils.formatDate(date, "MM月dd日") + " / " + count);
        }
    }

    /**
     * A horizontal inner list of suggested users nested inside one feed row.
     */
    static class FamousPersonsViewHolder extends UltimateRecyclerviewViewHolder {
        private RecyclerView recyclerView;
        private FamousPersonAdapter adapter;

        public FamousPersonsViewHolder(View itemView, String userId) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv_famous_persons);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Each holder owns its inner adapter; bind only swaps the user list into it.
            adapter = new FamousPersonAdapter(itemView.getContext(), userId);
            recyclerView.setAdapter(adapter);
        }

        public void bind(DynamicListItem item) {
            ArrayList<QueryUserInfoResult> users = item.famousUsers;
            // An empty or missing user list returns early, so a recycled holder keeps the users it
            // showed last.
            if (users == null || users.isEmpty()) return;
            adapter.setUsers(users);
        }
    }

    static class TrackViewHolder extends UltimateRecyclerviewViewHolder {
        SimpleDraweeView avatarView;
        SimpleDraweeView bigPhotoView;
        SimpleDraweeView smallPhotoView;

        TextView userNameView;
        TextView trackInfoView;
        TextView trackNameView;
        TextView timeView;
        TextView photoCountView;
        TextView commentCountView;
        TextView likeCountView;

        AbstractProgress progressView;
        JerseysImagesView jerseysView;
        SimpleDraweeView roleView;

        View itemRoot;
        /**
         * Field initialisers run before the constructor body, so this listener exists by the time
         * bind attaches it; it receives the holder and reads its current track.
         */
        private View.OnClickListener clickListener = new DynamicOperaClickListener(this);
        /**
         * The track last bound, read later by the click listener to act on the right row.
         */
        QueryTrackResult track;
        private int photoSize;
        private int mapWidth;
        private int mapHeight;
        private int avatarSize;

        TrackActionHandler trackOperator;
        String userId;

        public TrackViewHolder(View itemView, TrackActionHandler trackOperator, String userId) {
            super(itemView);
            itemRoot = itemView;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            bigPhotoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_big_photo);
            smallPhotoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_small_photo);
            userNameView = (TextView) itemView.findViewById(R.id.tv_userName);
            trackInfoView = (TextView) itemView.findViewById(R.id.tv_trackInfo);
            trackNameView = (TextView) itemView.findViewById(R.id.tv_trackName);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            photoCountView = (TextView) itemView.findViewById(R.id.tv_opera_photo);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_opera_comment);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_opera_like);
            progressView = (AbstractProgress) itemView.findViewById(R.id.ad_progress);
            jerseysView = (JerseysImagesView) itemView.findViewById(R.id.v_jerseys);
            roleView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_role);

            this.trackOperator = trackOperator;
            this.userId = userId;

            // Image request sizes, fixed per holder: the big image is screen width by a fixed map
            // height, the small photo is 65dp square, and the avatar uses the shared avatar
            // dimension.
            mapWidth = DisplayUtils.getScreenWidth(itemView.getContext());
            mapHeight = itemView.getResources().getDimensionPixelOffset(R.dimen.frg_dynamic_item_map_height);
            photoSize = DisplayUtils.dp2px(itemView.getContext(), 65.0F);
            avatarSize = itemView.getResources().getDimensionPixelOffset(R.dimen.frg_dynamic_avatar_size);
        }

        public void bind(DynamicListItem item) {
            QueryTrackResult track = item.trackInfo;
            // A row without trackInfo leaves the holder untouched, including its previous track
            // reference.
            if (track == null) return;
            this.track = track;
            if (track.author != null) {
                String avatar = track.author.avatar;
                UiHelper.loadImage(avatarView, avatar, avatarSize, avatarSize);
                this.userNameView.setText(track.author.username);
            } else {
                // Clears the avatar and name, so a recycled holder does not keep another author's
                // data.
                avatarView.setImageURI(Uri.EMPTY);
                this.userNameView.setText("");
            }
            if (track.author != null && track.author.jerseys != null && track.author.jerseys.length > 0) {
                jerseysView.setVisibility(View.VISIBLE);
                jerseysView.setJerseys(track.author.jerseys);
            } else {
                jerseysView.setVisibility(View.GONE);
            }
            if (track.author != null && track.author.roles != null && track.author.roles.length > 0) {
                // Only the first role's icon is shown; an empty icon hides the role view.
                String roleIcon = track.author.roles[0].icon;
                if (!TextUtils.isEmpty(roleIcon)) {
                    roleView.setVisibility(View.VISIBLE);
                    UiHelper.loadImage(roleView, roleIcon, (int) itemView.getResources().getDimension(R.dimen.common_id_icon),
                            (int) itemView.getResources().getDimension(R.dimen.common_id_icon));
                } else {
                    roleView.setVisibility(View.GONE);
                }
            } else {
                roleView.setVisibility(View.GONE);
            }
            this.trackNameView.setText(track.name);

            // Distance is stored in metres and shown in kilometres to one decimal. For example,
            // wholeDis 12345 and climbUp 230 give "12.3km   230m   ", with a commute label
            // appended when commute is 1.
            String trackInfo = String.format("%.1fkm   %dm   ", (track.wholeDis / 1000f), track.climbUp);
            if (track.commute == 1) {
                trackInfo += itemRoot.getContext().getString(R.string.commute);
            }
            trackInfoView.setText(trackInfo);
            // Counts above 1000 are shortened to thousands with one decimal, for example 1520
            // becomes "1.5k"; exactly 1000 still shows "1000".
            if (track.commentNum > 1000) {
                commentCountView.setText(String.format("%.1fk", (track.commentNum / 1000.0)));
            } else {
                commentCountView.setText(track.commentNum + "");
            }
            if (track.praiseNum > 1000) {
                likeCountView.setText(String.format("%.1fk", (track.praiseNum / 1000.0)));
            } else {
                likeCountView.setText(track.praiseNum + "");
            }
            PhotoResult[] photos = track.photos;
            // With no photos the big view shows the track map and the small view is hidden; with
            // photos, the first photo fills the big view and the map moves to the small view next
            // to the photo count.
            if (photos == null || photos.length == 0) {
                photoCountView.setVisibility(View.GONE);
                smallPhotoView.setVisibility(View.GONE);
                String mapUrl = track.trackPhotoUrl;
                UiHelper.loadImage(bigPhotoView, mapUrl, mapWidth, mapHeight);
            } else {
                photoCountView.setVisibility(View.VISIBLE);
                photoCountView.setText(String.valueOf(photos.length));
                smallPhotoView.setVisibility(View.VISIBLE);
                UiHelper.loadImage(smallPhotoView, track.trackPhotoUrl, photoSize, photoSize);
                UiHelper.loadImage(bigPhotoView, PhotoResult.getEnablePath(photos[0]), mapWidth, mapHeight);
            }
            likeCountView.setSelected(track.hasPraised == 1 ? true : false);
            // The progress view reflects the track's upload status, overall upload flag and
            // exception state.
            TrackHelper.updateProgressState(progressView, track.unloadStatus, track.allUnload, track.exception, false);
            timeView.setText(TimeFormatter.formatTimeAgo(item.dynamicTime));
            // Listeners are re-attached on every bind, all to the one per-holder listener, which
            // tells the views apart itself.
            itemRoot.setOnClickListener(clickListener);
            likeCountView.setOnClickListener(clickListener);
            commentCountView.setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            smallPhotoView.setOnClickListener(clickListener);
            bigPhotoView.setOnClickListener(clickListener);
            progressView.setOnClickListener(clickListener);
        }
    }

    /**
     * Holder for article rows of types 9 and 10, with praise requests sent from here.
     */
    static class ArticleViewHolder extends UltimateRecyclerviewViewHolder {

        SimpleDraweeView avatarView;
        SimpleDraweeView thumbSmallView;
        SimpleDraweeView thumbBigView;
        FrameLayout bigImageContainer;

        TextView nameView;
        TextView titleView;
        TextView summaryView;
        TextView actionView;
        TextView commentCountView;
        TextView likeCountView;

        DynamicListItem item;
        String userId;
        View itemRoot;
        int avatarSize;

        public ArticleViewHolder(View itemView, String userId) {
            super(itemView);
            itemRoot = itemView;
            this.userId = userId;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            thumbSmallView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_small_photo);
            thumbBigView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_big_photo);
            bigImageContainer = (FrameLayout) itemView.findViewById(R.id.fl_big);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            summaryView = (TextView) itemView.findViewById(R.id.tv_info1);
            actionView = (TextView) itemView.findViewById(R.id.tv_info2);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_opera_comment);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_opera_like);

            // clickListener is declared below the constructor, but field initialisers still run
            // before this body, so these calls never receive null.
            itemView.setOnClickListener(clickListener);
            actionView.setOnClickListener(clickListener);
            likeCountView.setOnClickListener(clickListener);
            avatarSize = itemView.getResources().getDimensionPixelOffset(R.dimen.frg_dynamic_avatar_size);
        }

        public void bind(DynamicListItem item) {
            this.item = item;
            // The item is stored before the checks, so click handling sees the latest row even
            // when the row has no article data to show.
            if (null == item) return;
            ArticleInfo articleInfo = item.articleInfo;
            if (null == articleInfo) return;

            String avatar = item.userInfo.avatar;
            UiHelper.loadImage(avatarView, avatar, avatarSize, avatarSize);
            String thumb = articleInfo.thumb;
            SimpleDraweeView thumbView;
            // showBigImage == 1 picks the full-width image and lets the summary grow to 100 lines;
            // any other value uses a 40dp thumbnail and clips the summary to 2 lines.
            if (articleInfo.showBigImage == 1) {
                thumbView = thumbBigView;
                bigImageContainer.setVisibility(View.VISIBLE);
                thumbSmallView.setVisibility(View.GONE);
                UiHelper.loadImage(thumbView, thumb, DisplayUtils.getScreenWidth(itemRoot.getContext())
                        , itemRoot.getResources().getDimensionPixelOffset(R.dimen.frg_dynamic_item_map_height));
                actionView.setText("查看详情>>");
                summaryView.setMaxLines(100);
            } else {
                thumbView = thumbSmallView;
                bigImageContainer.setVisibility(View.GONE);
                thumbSmallView.setVisibility(View.VISIBLE);
                UiHelper.loadImage(thumbView, thumb, DisplayUtils.dp2px(itemRoot.getContext(), 40.0F), DisplayUtils.dp2px(itemRoot.getContext(), 40.0F));
                actionView.setText("查看详情>>");
                summaryView.setMaxLines(2);
            }

            //  根据字段内容设定布局控件数据
            nameView.setText(item.userInfo.username);

            if (!TextUtils.isEmpty(articleInfo.title)) {
                titleView.setText(articleInfo.title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the title's space, so rows keep the same layout
                // with or without a title.
                titleView.setVisibility(View.INVISIBLE);
            }
            summaryView.setText(articleInfo.summary);
            // The action link is hidden only when the article has neither a url nor a relation,
            // since without one of these there is nothing to open.
            if (TextUtils.isEmpty(articleInfo.url) && articleInfo.relation == null) {
                actionView.setVisibility(View.INVISIBLE);
            } else {
                actionView.setVisibility(View.VISIBLE);
            }
            likeCountView.setText(String.valueOf(articleInfo.praiseNum));
            // Selected state draws the like control as already praised when hasPraised is 1.
            likeCountView.setSelected(articleInfo.hasPraised == 1 ? true : false);
            commentCountView.setText(String.valueOf(articleInfo.commentNum));

        }

        //  互动按钮的点击事件监听
        View.OnClickListener clickListener = new DynamicDetailClickListener(this);

        /**
         * Sends a praise request for the article with the stored user id and the access token held
         * in RabbitDb; PraiseResponseListener receives the result. An empty or null id sends
         * nothing.
         */
        void requestArticle(String articleId) {

            if (!TextUtils.isEmpty(articleId)) {
                ArticleApi.praiseArticle(userId, RabbitDb.getAccessToken(), articleId, new PraiseResponseListener(this), null);
            }
        }


    }

    /**
     * Generic holder for team, race, achievement and activity rows, and for any other type the
     * adapter does not route elsewhere.
     */
    static class OtherViewHolder extends UltimateRecyclerviewViewHolder {

        SimpleDraweeView avatarView;
        SimpleDraweeView photoView;

        TextView nameView;
        TextView titleView;
        TextView info1View;
        TextView info2View;
        TextView timeView;

        DynamicListItem item;

        JerseysImagesView jerseysView;
        SimpleDraweeView roleView;
        Context context;

        private final int avatarSize;
        /**
         * Role icon size is read once here instead of on every bind.
         */
        int iconSize;

        public OtherViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            info1View = (TextView) itemView.findViewById(R.id.tv_info1);
            info2View = (TextView) itemView.findViewById(R.id.tv_info2);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            jerseysView = (JerseysImagesView) itemView.findViewById(R.id.v_jerseys);
            roleView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_role);
            itemView.setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            avatarSize = itemView.getResources().getDimensionPixelOffset(R.dimen.frg_dynamic_avatar_size);
            iconSize = (int) itemView.getResources().getDimension(R.dimen.common_id_icon);
        }

        public void bind(DynamicListItem item) {
            this.item = item;
            QueryUserInfoResult userInfo = item.userInfo;
            if (userInfo != null) {
                UiHelper.loadImage(avatarView, userInfo.avatar, avatarSize, avatarSize);
                nameView.setText(userInfo.username);
                if (userInfo.roles != null && userInfo.roles.length > 0) {
                    String roleIcon = userInfo.roles[0].icon;
                    if (!TextUtils.isEmpty(roleIcon)) {
                        roleView.setVisibility(View.VISIBLE);
                        UiHelper.loadImage(roleView, roleIcon, iconSize, iconSize);
                    } else {
                        roleView.setVisibility(View.GONE);
                    }
                } else {
                    roleView.setVisibility(View.GONE);
                }
                if (userInfo.jerseys != null && userInfo.jerseys.length > 0) {
                    jerseysView.setVisibility(View.VISIBLE);
                    jerseysView.setJerseys(userInfo.jerseys);
                } else {
                    jerseysView.setVisibility(View.GONE);
                }
            } else {
                // With no user info, the avatar is cleared and the name shows "unknown"; role and
                // jersey views keep their previous visibility.
                avatarView.setImageURI(Uri.EMPTY);
                nameView.setText("unknown");
            }
            titleView.setText(item.title);
            timeView.setText(TimeFormatter.formatTimeAgo(item.dynamicTime));
            GenericDraweeHierarchy hierarchy = photoView.getHierarchy();
            // The row type chooses which nested info object fills the two info lines and the
            // photo. Team and activity images are centre-cropped and race and achievement images
            // are centred inside. A null nested object leaves those views unchanged.
            switch (item.type) {
                case 2:
                case 3: {
                    QueryTeamInfoResult team = item.teamInfo;
                    if (team == null) break;
                    info1View.setText(team.name);
                    String district = "";
                    if (!TextUtils.isEmpty(team.geocode)) {
                        // When the geocode has more than two '#'-separated parts, only the second
                        // part is shown, so "a#b#c" shows "b"; with fewer parts the whole string
                        // is shown.
                        String[] city = team.geocode.split("#");
                        if (city.length > 2) {
                            district = city[1];
                        } else {
                            district = team.geocode;
                        }
                    }
                    // Distance is passed in kilometres, for example 8000 metres becomes 8.0,
                    // together with the member count and district.
                    info2View.setText(context.getString(R.string.frg_dynamic_team_info_format
                            , (team.wholeDis / 1000f), team.memberNum, district));
                    if (TextUtils.isEmpty(team.logo)) {
                        // A missing logo is replaced on the model itself with a URI to a bundled
                        // resource, so later binds of the same row load it directly.
                        team.logo = "res:///" + R.mipmap.default_logo;
                    }
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    photoView.setImageURI(Uri.parse(team.logo));
                    break;
                }
                case 4: {
                    RaceInfoResult race = item.raceInfo;
                    if (race == null) break;
                    info1View.setText(race.title);
                    info2View.setText(context.getString(R.string.frg_dynamic_race_person_format
                            , race.signNumber));
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                    // An empty medal address clears the image instead of parsing an empty string.
                    photoView.setImageURI(TextUtils.isEmpty(race.medal) ? Uri.EMPTY : Uri.parse(race.medal));
                    break;
                }
                case 5: {
                    RaceInfoResult race = item.raceInfo;
                    if (race == null) break;
                    info1View.setText(race.title);
                    info2View.setText(race.summary);
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                    photoView.setImageURI(TextUtils.isEmpty(race.medal) ? Uri.EMPTY : Uri.parse(race.medal));
                    break;
                }
                case 6: {
                    AchievementInfo archive = item.achievementInfo;
                    if (archive == null) break;
                    info1View.setText(archive.name);
                    // Second line shows the achievement's star target text as given.
                    info2View.setText(archive.starTarget);
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                    photoView.setImageURI(TextUtils.isEmpty(archive.thumb) ? Uri.EMPTY : Uri.parse(archive.thumb));
                    break;
                }
                case 7:
                case 8: {
                    ActivityInfo activity = item.activityInfo;
                    if (null == activity) break;
                    info1View.setText(activity.name);
                    info2View.setText(context.getString(R.string.frg_dynamic_activity_time_format,
                            TimeFormatter.formatDayAndTime(activity.startTime)));
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    photoView.setImageURI(TextUtils.isEmpty(activity.thumb) ? Uri.EMPTY : Uri.parse(activity.thumb));
                    break;
                }
            }
        }

        /**
         * Declared after bind but built before the constructor body runs, so the constructor's
         * listener calls get this instance.
         */
        View.OnClickListener clickListener = new DynamicContentClickListener(this);

    }

    /**
     * Sticky date header: one plain TextView built in code, with no layout inflation.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public HeaderViewHolder(Context context) {
            // Builds the TextView first and passes it up, so the view-based constructor can cast
            // the item view back to a TextView.
            this(createTitleView(context));
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }

        public void setTitle(String title) {
            // A null title leaves the earlier text in place.
            if (title != null) titleView.setText(title);
        }

        private static TextView createTitleView(final Context context) {
            TextView textView = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Converts 28dp and 14dp to pixels, rounding to the nearest pixel; for example,
            // density 3.0 gives 84.5, stored as 84, and 42.5, stored as 42.
            int height = (int) (density * 28 + 0.5);
            int padding = (int) (density * 14 + 0.5);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            );
            textView.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
            textView.setBackgroundResource(R.color.cmm_main_back);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Only left padding is set; vertical centring comes from the gravity above.
            textView.setPadding(padding, 0, 0, 0);
            textView.setLayoutParams(params);
            return textView;
        }
    }

}
