/*
 * Backs a sticky-header RecyclerView of friend rows built from three sources: relations flagged
 * common, other relations, and recommended users wrapped as new FriendRelation objects. items
 * holds every row in display order (common, then other, then recommended), while commonList and
 * otherList mirror the first two groups so header titles can show their counts and appendData can
 * find where the recommended rows begin. generateHeaderId assigns each row a group id, which the
 * header binder reads back to pick a title. FriendViewHolder.bind fills a row from whichever of
 * author, follow or recommend is set, and RelationFollowListener writes a follow result back into
 * a relation and redraws.
 */
package com.zalbera.rabbit.friend;

import android.net.Uri;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.FriendRelation;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends UltimateViewAdapter {
    Context context;
    List<FriendRelation> items;
    private List<FriendRelation> commonList;// 共同关注
    private List<FriendRelation> otherList;//其他
    /**
     * Index in items of the first recommended row from the latest addRecommends call. After
     * appendData, older recommended rows sit before the newly added recommended rows, so this marks
     * only the newest batch.
     */
    private int recommendStart;
    private int relationType;
    /**
     * Pixel size converted from 41dp, requested when loading avatar images.
     */
    private int avatarSize;
    /**
     * Pixel size from the common_id_icon dimension, used as the load size for the first role icon.
     */
    int roleIconSize;
    /**
     * One listener instance shared by every row's item view and relation icon; bind stores the
     * model in view tags so this single instance can reach the clicked row's data.
     */
    private View.OnClickListener itemClickListener = new FriendItemClickListener(this);
    /**
     * The owning fragment's toString(), the same string FriendListFragment passes as the request
     * tag to FollowApi and to RequestManager.cancelRequestsFor.
     */
    String ownerTag;
    /**
     * True only while bind pushes a relation's stored checked state into the recycled select box.
     */
    boolean suppressCheckEvents;


    /**
     * Takes the context from the fragment's activity, so the fragment must be attached when this
     * runs or the resource lookups below fail. The load-more footer gets match-parent width and
     * wrap-content height, and FriendListFragment later looks up its progress bar and text inside
     * it.
     */
    public FriendAdapter(Fragment fragment) {
        this.context = fragment.getActivity();
        this.ownerTag = fragment.toString();
        items = new ArrayList<FriendRelation>();
        commonList = new ArrayList<FriendRelation>();
        otherList = new ArrayList<FriendRelation>();
        View loadMoreView = View.inflate(context, R.layout.cmm_load_more, null);
        loadMoreView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCustomLoadMoreView(loadMoreView);
        avatarSize = DisplayUtils.dp2px(context, 41);
        roleIconSize = context.getResources().getDimensionPixelSize(R.dimen.common_id_icon);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passes the parent so the layout params resolve, but does not attach, as RecyclerView
        // requires.
        View root = LayoutInflater.from(context).inflate(R.layout.item_relation_friend, parent, false);
        return new FriendViewHolder(root);
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    /**
     * 默认-1，无标题
     */
    @Override
    public long generateHeaderId(int position) {
        // Rows of one group share an id, and the sticky-header decoration draws a title where the
        // id changes. The recommend flag is checked before the common flag, and other rows get a
        // header only when a common group exists. Example: 2 common, 3 other and 1 recommended row
        // give 10087, 10087, 10088, 10088, 10088, 10086; with no common rows the 3 other rows get
        // -1 and carry no title.
        FriendRelation relation = items.get(position);
        if (relation.isRecommend()){
            return 10086;
        }else {
            if (relation.isCommon()) {
                return 10087;
            } else {
                if (commonList.size() != 0) {
                    return 10088;
                } else {
                    return -1;
                }

            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Holders of any other type, such as the plain one from getViewHolder, are left untouched.
        if (holder instanceof FriendViewHolder) {
            ((FriendViewHolder) holder).bind(this.items.get(i), i);

        }
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps the given view in a plain holder with no bound fields; onBindViewHolder skips it.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Every header is a single TextView built in code rather than inflated.
        return new HeaderViewHolder(context);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {
        if (headerViewHolder instanceof HeaderViewHolder) {
            // Guards the items.get inside generateHeaderId against positions past the data rows.
            if (position < items.size()) {
                HeaderViewHolder holder = (HeaderViewHolder) headerViewHolder;
                // The group id is recomputed from the row at this position; the recommend title
                // carries no count, while the other two titles append the size of their mirror
                // list.
                if (generateHeaderId(position) == 10086) {
                    ((HeaderViewHolder) headerViewHolder).titleView.setText("推荐用户");
                } else if (generateHeaderId(position) == 10087) {
                    holder.setTitle("共同关注的", commonList.size());
                } else if (generateHeaderId(position) == 10088) {
                    holder.setTitle("其他", otherList.size());
                }
            }
        }
    }

    /** 设置数据 */
    public void setData(List<FriendRelation> otherList, List<FriendRelation> commonList,List<Friend> recommendList,int relationType) {
        // Replaces all content: both mirror lists and items are cleared, then refilled common
        // first and other second, so the front of items follows commonList and otherList order,
        // and recommended rows go last. Null or empty lists simply add nothing.
        this.relationType = relationType;
        items.clear();
        this.commonList.clear();
        this.otherList.clear();
        recommendStart=0;
        if (commonList != null && commonList.size() > 0) {
            this.commonList.addAll(commonList);
            items.addAll(commonList);
        }
        if (otherList != null && otherList.size() > 0) {
            this.otherList.addAll(otherList);
            items.addAll(otherList);
        }
        addRecommends(recommendList);
        notifyDataSetChanged();
    }

    private void addRecommends(List<Friend> recommendList) {
        // Recorded before adding, so it equals the number of common and other rows plus any
        // earlier recommended rows. Each recommended Friend is wrapped in a new relation marked
        // recommend and checked, so its select box starts checked. A null list adds nothing and
        // leaves recommendStart at items.size().
        recommendStart=items.size();
        if (recommendList != null){
            for (int i = 0; i < recommendList.size(); i++) {
                FriendRelation relation = new FriendRelation();
                relation.setIsRecommend(true);
                relation.setIsChecked(true);
                relation.setRecommend(recommendList.get(i));
                items.add(relation);
            }
        }
    }

    public void appendData(List<FriendRelation> otherList,List<Friend> recommendList){
        if (otherList != null && otherList.size() > 0) {
            // New other rows are inserted right after the existing common and other rows, ahead of
            // every recommended row, and only then added to otherList, because the insertion index
            // uses otherList's old size. Example: with 2 common, 3 other and 4 recommended rows,
            // appending 5 others inserts them at index 5, and 2 new recommendations then land at
            // indices 14 and 15 with recommendStart 14. commonList is not changed here.
            items.addAll(this.commonList.size() + this.otherList.size(), otherList);
            this.otherList.addAll(otherList);
        }
        addRecommends(recommendList);
        notifyDataSetChanged();
    }

    public List<FriendRelation> getItems() {
        // Returns the live list, not a copy; a caller that changes it has to notify the adapter
        // itself.
        return items;
    }

    public int getRecommendStart() {
        return recommendStart;
    }

    private static class HeaderViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * The header's item view itself, cast from the view passed in.
         */
        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }

        public HeaderViewHolder(Context context) {
            this(createTitleView(context));
        }

        public void setTitle(String title, int count) {
            // Renders the title, a spaced slash, then the count; a count of 3 ends the text with "
            // / 3".
            titleView.setText(title + " / " + count);
        }

        private static TextView createTitleView(Context context) {
            TextView tv = new TextView(context);
            int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            AbsListView.LayoutParams lps = new AbsListView.LayoutParams(width, height);
            tv.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
            tv.setBackgroundResource(R.color.cmm_main_back);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // These padding values are raw pixels, not dp, so the 60 px left inset is physically
            // smaller on denser screens.
            tv.setPadding(60, 16, 16, 16);
            tv.setLayoutParams(lps);
            return tv;

        }
    }

    class FriendViewHolder extends UltimateRecyclerviewViewHolder {
        final FriendAdapter adapter = FriendAdapter.this;
        private TextView nameView;
        private TextView geoView;
        private ImageView relationIcon;
        private SimpleDraweeView avatarView;
        private TextView descView;
        private CheckBox selectBox;
        private CheckBox selectMoreBox;
        private SimpleDraweeView roleView;
        private JerseysImagesView jerseysView;

        public FriendViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            geoView = (TextView) view.findViewById(R.id.tv_geo);
            relationIcon = (ImageView) view.findViewById(R.id.iv_relation);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_headimage);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            selectBox = (CheckBox) view.findViewById(R.id.cb_select);
            selectMoreBox = (CheckBox) view.findViewById(R.id.cb_select_more);
            roleView = (SimpleDraweeView) view.findViewById(R.id.sdv_role);
            jerseysView = (JerseysImagesView) view.findViewById(R.id.v_jerseys);
        }


        public void bind(FriendRelation relation, int position) {
            // A null relation, or one with none of author, follow or recommend set, returns before
            // any view is touched.
            if (relation == null) {
                return;
            }
            // The displayed user is the first non-null of author, follow and recommend, in that
            // order.
            Friend user = relation.getAuthor();
            if (user == null) {
                user = relation.getFollow();
            }
            if (user == null) {
                user = relation.getRecommend();
            }
            if (user == null) {
                return;
            }
            String province = user.getProvince();
            String city = user.getCity();
            String cityDesc;
            // Province and city are used when both are non-empty; otherwise geo is used and, if it
            // contains '#', its first two parts are joined. Example: "A#B" shows "A · B", while
            // "A#" splits into one part, because split drops trailing empty strings, and is shown
            // unchanged.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                cityDesc = String.format("%s · %s", province, city);
            } else {
                cityDesc = user.getGeo();
                if (!TextUtils.isEmpty(cityDesc) && cityDesc.contains("#")) {
                    String[] strs = cityDesc.split("#");
                    if (strs.length > 1) {
                        cityDesc = String.format("%s · %s", strs[0], strs[1]);
                    }
                }
            }
            geoView.setText(cityDesc);
            nameView.setText(user.getUsername());
            // An empty avatar URL clears the image explicitly, because a recycled holder would
            // otherwise keep showing the previous row's avatar.
            if (TextUtils.isEmpty(user.getAvatar())) {
                avatarView.setImageURI((Uri) null);
            } else {
                UiHelper.loadImage(avatarView, user.getAvatar(), avatarSize, avatarSize);
            }
            relationIcon.setVisibility(View.VISIBLE);
            // The icon reflects the relation's followStatus and is hidden on the signed-in user's
            // own row, where ids are compared ignoring case.
            FollowManager.setFollowIcon(relation.getFollowStatus(), relationIcon);
            if (RabbitDb.getCurrentUser().getUserId().equalsIgnoreCase(user.getId())) {
                relationIcon.setVisibility(View.GONE);
            } else {
                relationIcon.setVisibility(View.VISIBLE);
            }

            // bindRoles runs for each of follow, author and recommend that is set, so when several
            // are present the last non-null one in that order decides the jerseys and the role
            // icon shown.
            if (relation != null) {
                Friend follow = relation.getFollow();
                if (follow != null) {
                    bindRoles(follow);
                }
                Friend author = relation.getAuthor();
                if (author != null) {
                    bindRoles(author);
                }
                Friend recommend = relation.getRecommend();
                if (recommend != null) {
                    bindRoles(recommend);
                }
            }


            // Recommended rows show the introduction and the multi-select box but never the follow
            // icon; other rows hide both boxes and re-apply the own-row rule to the icon.
            if (relation.isRecommend()) {
                descView.setText(user.getIntroduction());
                descView.setVisibility(View.VISIBLE);
                selectBox.setVisibility(View.GONE);
                selectMoreBox.setVisibility(View.VISIBLE);
                // The box's tag is the row's index in items.
                selectMoreBox.setTag(position);
                selectMoreBox.setOnCheckedChangeListener(new FriendRelationCheckListener(this));
                relationIcon.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.GONE);
                selectBox.setVisibility(View.GONE);
                selectMoreBox.setVisibility(View.GONE);
                relationIcon.setVisibility(RabbitDb.getCurrentUser().getUserId().equalsIgnoreCase(user.getId()) ? View.GONE : View.VISIBLE);
            }
            // A recommendation already followed shows the followed label with no background;
            // otherwise the box shows empty text over the relation_check drawable. This runs for
            // every row, including rows where the box is hidden.
            if (relation.isRecommendAttention()) {
                selectMoreBox.setText(context.getString(R.string.frg_attentioned));
                selectMoreBox.setBackgroundResource(0);

            } else {
                selectMoreBox.setText("");
                selectMoreBox.setBackgroundResource(R.drawable.relation_check);
            }
            // The flag brackets only this call, because setChecked on a recycled box fires the
            // checked-change listener attached in an earlier bind whenever the state changes.
            suppressCheckEvents = true;
            selectMoreBox.setChecked(relation.isChecked());
            suppressCheckEvents = false;

            // The icon carries the relation and the row carries the user, so the shared
            // itemClickListener can read the model from whichever view was clicked.
            relationIcon.setTag(R.id.tag_elt_model, relation);
            relationIcon.setOnClickListener(itemClickListener);
            itemView.setTag(R.id.tag_model, user);
            itemView.setOnClickListener(itemClickListener);
        }

        /**
         * 绑定成就并显示
         */
        private void bindRoles(Friend friend) {
            // Each view is shown or hidden on every call, so a recycled row never keeps the
            // previous friend's jerseys or role. Only the first role's icon is shown, and only
            // when its icon URL is non-empty.
            if (friend.getJerseys() != null && friend.getJerseys().length > 0) {
                jerseysView.setVisibility(View.VISIBLE);
                jerseysView.setJerseys(friend.getJerseys());
            } else {
                jerseysView.setVisibility(View.GONE);
            }

            if (friend.getRoles() != null && friend.getRoles().length > 0) {
                if (!TextUtils.isEmpty(friend.getRoles()[0].icon)) {
                    roleView.setVisibility(View.VISIBLE);
                    UiHelper.loadImage(roleView, friend.getRoles()[0].icon, roleIconSize, roleIconSize);
                } else {
                    roleView.setVisibility(View.GONE);
                }
            } else {
                roleView.setVisibility(View.GONE);
            }
        }

    }


    class RelationFollowListener implements Response.Listener {
        private FriendRelation relation;

        public RelationFollowListener(FriendRelation relation) {
            this.relation = relation;
        }

        @Override
        public void onResponse(Object response) {
            // The cast is unchecked, so the response must be a WebResult carrying a FocuResult.
            handleFollowResult((WebResult<FocuResult>) response);
        }

        public void handleFollowResult(WebResult<FocuResult> result) {
            // A null data payload changes nothing. A status of -1 or -2 shows the second toast and
            // any other value the first; the new status is stored in the relation and the whole
            // list is redrawn so that bind re-runs setFollowIcon.
            if (result.getData() != null) {
                UiHelper.showToast((-1 != result.getData().getFollowStatus() && -2 != result.getData().getFollowStatus()) ? "已关注" : "已取消关注");
                relation.setFollowStatus(result.getData().getFollowStatus());
                notifyDataSetChanged();
            }

        }
    }
}
