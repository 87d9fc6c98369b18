/*
 * Shows the users who liked an item as a list with sticky section headers: followed likers first,
 * then the rest. The constructor merges both lists into one, tagging followed entries as group 1
 * and recording the section counts; addData appends later pages. generateHeaderId and
 * onBindHeaderViewHolder build headers from each row's group and those counts. MyViewHolder fills
 * a row and wires one shared click listener, which opens the user's page or sends a follow change.
 * SubscribeListener writes the server's new follow status back into the row's item and refreshes
 * the list.
 */
package com.zalbera.rabbit.book;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.friend.event.FocusEvent;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.LikerItemResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbstractLikerAdapter extends UltimateViewAdapter {

    private String tag;
    private List<LikerItemResult> list;
    private Context context;

    /**
     * Number of followed likers placed first; stays 0 when that list is null or empty.
     */
    private int myFollowNum;
    /**
     * Likers outside the followed section, shown in the second header.
     */
    private int likersNum;

    public AbstractLikerAdapter(Activity context, List<LikerItemResult> myFollowResultList, List<LikerItemResult> likerItemResultList, int likersNum) {
        this.context = context;
        this.tag = context.toString();
        list = new ArrayList<>();
        // Followed entries are grouped by overwriting their group here; the other entries keep
        // whatever group they arrived with.
        if (myFollowResultList != null && !myFollowResultList.isEmpty()) {
            for (LikerItemResult item : myFollowResultList) {
                item.setGroup(1); //group 1: 你关注的
            }
            list.addAll(myFollowResultList);
            // The last row of each section hides its divider, so no line is drawn above the next
            // header.
            list.get(list.size() - 1).setIsNoBottomLine(true);
            myFollowNum = myFollowResultList.size();
        }
        if (likerItemResultList != null && !likerItemResultList.isEmpty()) {
            list.addAll(likerItemResultList);
            list.get(list.size() - 1).setIsNoBottomLine(true);
        }
        // The total passed in counts followed likers too, so they are subtracted. For example, 10
        // likers with 3 followed leaves 7 under the second header.
        this.likersNum = likersNum - this.myFollowNum;
    }

    /**
     * Expects at least one row already, because the divider flag is cleared on the current last
     * row before the new rows are added. It then sets the flag on the new last row. A null or
     * empty page changes nothing and triggers no refresh.
     */
    public void addData(List<LikerItemResult> data) {
        if (data != null && !data.isEmpty()) {
            list.get(list.size() - 1).setIsNoBottomLine(false);
            list.addAll(data);
            list.get(list.size() - 1).setIsNoBottomLine(true);
            notifyDataSetChanged();
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_liker_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Rows with the same group share a header id, so the sticky-header decoration draws one header
     * per run of equal groups. Group 1 gives 100001.
     */
    @Override
    public long generateHeaderId(int position) {
        LikerItemResult object = list.get(position);
        return object.getGroup() + 100000;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).update(list.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_liker_header, null);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHeaderViewHolder) {
            // Returns early for positions past the end of the list, such as a footer position, so
            // no header is bound there.
            if (position >= list.size()) return;
            String header;
            // The header text comes from the group of the row at this position, not from the
            // position itself.
            if (list.get(position).getGroup() == 1) {
                header = "你关注的 / " + myFollowNum;
            }
            else {
                header = "其他 / " + likersNum;
            }
            ((MyHeaderViewHolder) holder).update(header);
        }
    }

    private class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item_header);
        }

        public void update(String text) {
            textView.setText(text);
        }
    }

    private class MyViewHolder extends UltimateRecyclerviewViewHolder {
        private View parentView;
        private SimpleDraweeView avatar;
        private TextView name;
        private TextView geo;
        private ImageView status;
        private View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            parentView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_item_name);
            geo = (TextView) itemView.findViewById(R.id.tv_item_geo);
            status = (ImageView) itemView.findViewById(R.id.iv_item_status);
            line = itemView.findViewById(R.id.v_item_line);

        }

        public void update(LikerItemResult likerItem) {
            // The avatar is cleared when the item has none, so a recycled row never keeps the
            // previous user's picture.
            if (!TextUtils.isEmpty(likerItem.getAvatar())) {
                avatar.setImageURI(Uri.parse(likerItem.getAvatar()));
            }
            else {
                avatar.setImageURI(null);
            }
            name.setText(likerItem.getUsername());
            // The text is reset before parsing so a recycled row does not keep an old location.
            geo.setText("");
            if (!TextUtils.isEmpty(likerItem.getGeo())) {
                // Geo is '#'-separated and only the first two parts are shown. For example,
                // "A#B#C" shows "A B". With fewer than two parts the text stays empty.
                String[] address = likerItem.getGeo().split("#");
                if (address.length > 1)
                    geo.setText(address[0] + " " + address[1]);
            }
            FocusEvent.setFocusImage(likerItem.getFollowStatus(), status);
            line.setVisibility(likerItem.isNoBottomLine() ? View.INVISIBLE : View.VISIBLE);
            // Each item is stored in the view's tag so the shared listener can read back which row
            // was tapped.
            status.setTag(likerItem);
            status.setOnClickListener(onClickListener);
            parentView.setTag(likerItem);
            parentView.setOnClickListener(onClickListener);
        }
    }

    /**
     * One listener serves every row and tells the two targets apart by view id. The row's root
     * must carry the item_parent id for a tap on the row to open the page.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LikerItemResult item = (LikerItemResult) v.getTag();
            switch (v.getId()) {
                case R.id.item_parent:
                    SupportFragmentActivity.start(context, PersonFragment.newInstance(item.getUser_id()));
                    break;
                case R.id.iv_item_status:
                    // A Friend is built from the tapped item's id and current status and passed to
                    // FocusEvent. The context's string form is passed along with it.
                    Friend friend = new Friend();
                    friend.setId(item.getUser_id());
                    friend.setFollowStatus(item.getFollowStatus());
                    FocusEvent.focusEvent(friend, 1, new SubscribeListener(item), context.toString());
                    break;
            }
        }
    };

    /**
     * Keeps a reference to the tapped item and updates that object in place. The adapter is then
     * fully refreshed. A response with no data leaves the status as it was.
     */
    private class SubscribeListener implements Response.Listener<WebResult<FocuResult>> {

        private LikerItemResult relation;

        public SubscribeListener(LikerItemResult relation) {
            this.relation = relation;
        }

        @Override
        public void onResponse(WebResult<FocuResult> response) {
            if (response.getData() != null) {
                relation.setFollowStatus(response.getData().getFollowStatus());
                notifyDataSetChanged();
            }
        }
    }

}
