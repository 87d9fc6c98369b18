/*
 * Shows a single list that mixes car-club activities, challenges and one "more" row. They are kept
 * in one `items` list, reordered by `AchievementSorter` after each change. The view type is chosen
 * from each item's class (991, 992 or 993), and `onCreateViewHolder`, `onBindViewHolder` and
 * `generateHeaderId` all branch on that type. Activities and challenges get separate section
 * headers whose titles come from the header id.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.challenge.adapter.ChallengeListAdapter;
import com.zalbera.rabbit.net.webEntity.challenge.Challenge;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActive;
import com.zalbera.rabbit.person.achievement.AchievementSorter;
import com.zalbera.rabbit.person.model.More;
import com.zalbera.rabbit.person.motoactive.adapter.MotoActiveListAdapter;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyActiveAdapter extends UltimateViewAdapter {

    private Context context;
    /**
     * Holds `MotoActive`, `Challenge` and `More` objects. Only the setters and `collapseMore`
     * change it.
     */
    List<Object> items = new ArrayList<>();
    private AchievementSorter sorter;
    More.LoadMoreListener loadMoreListener;
    /**
     * Created lazily by `collapseMore`. A `More` row can only enter `items` through that method,
     * so `moreItem` is non-null whenever a 993 row is bound.
     */
    private More moreItem;
    private int screenWidth;
    private int imageHeight;
    ItemClickListener itemClickListener;

    public MyActiveAdapter(Context context) {
        this.context = context;
        sorter = new AchievementSorter();
        screenWidth = DisplayUtils.getScreenWidth(context);
        // The challenge banner height is 0.56 of the screen width, truncated. For example, 1080
        // gives 604.
        imageHeight= (int) (screenWidth*0.56f);
    }

    /**
     * Replaces only the activities and leaves challenges and the "more" row in place. A null list
     * makes `addAll` throw. This does not notify the view, so the caller must refresh the list
     * afterwards (for example through `collapseMore`).
     */
    public synchronized void setMotoActives(List<MotoActive> motoActives) {
        removeMotoActives();
        items.addAll(motoActives);
        sorter.sortByType(items);
    }

    private void removeMotoActives() {
        int len = items.size();
        // Walks backwards so that removing an element does not shift the indices still to be
        // visited.
        for (int i = len - 1; i >= 0; i--) {
            if (items.get(i) instanceof MotoActive) {
                items.remove(i);
            }
        }
    }

    private void removeChallenges() {
        int len = items.size();
        for (int i = len - 1; i >= 0; i--) {
            if (items.get(i) instanceof Challenge) {
                items.remove(i);
            }
        }
    }

    /**
     * Same contract as `setMotoActives`, but for challenges.
     */
    public synchronized void setChallenges(List<Challenge> challenges) {
        removeChallenges();
        items.addAll(challenges);
        sorter.sortByType(items);//重新排序
    }

    /**
     * Adds the "more" row once, marks it collapsed, re-sorts the list and redraws it. It is the
     * only method here that calls `notifyDataSetChanged`.
     */
    public synchronized void collapseMore() {
        if (moreItem == null) {
            moreItem = new More();
            items.add(moreItem);
        }
        moreItem.isMore = false;
        sorter.sortByType(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 991://车友会活动
                view = LayoutInflater.from(context).inflate(R.layout.item_moto_active_list_content, null);
                // The click listener is captured when the holder is created, so
                // `setItemClickListener` must be called before the first activity holders are
                // built.
                viewHolder = new MotoActiveListAdapter.MotoActiveViewHolder(view,itemClickListener);
                break;
            case 992://车友挑战
                view =  LayoutInflater.from(context).inflate(R.layout.item_challenge, null);
                viewHolder = new ChallengeListAdapter.ViewHolder(view);
                break;
            case 993://"更多"
                view = LayoutInflater.from(context).inflate(R.layout.act_my_active_list_head, null);
                viewHolder = new ViewHolder(view);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only an ordinary item (base type 0) is mapped by class. Other types pass through
        // unchanged, and an item of another class stays at 0.
        int viewType = super.getItemViewType(position);
        if (viewType == 0) {// ordinary list item
            if (items.get(position) instanceof MotoActive) {//车友会活动
                viewType = 991;
            } else if(items.get(position) instanceof Challenge){//车友挑战
                viewType = 992;
            } else if(items.get(position) instanceof More) {
                viewType = 993;
            }
        }
        return viewType;
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Challenges and activities get distinct ids so each section gets its own header. The
        // "more" row and out-of-range positions get -1.
        long header = -1L;
        if (position >= 0 && position < items.size()) {
            int viewType = getItemViewType(position);
            if (viewType == 992) {
                header = 10086L;// challenge section header
            } else if (viewType == 991) {
                header = 10087L;// moto active section header
            }
        }
        return header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 991) {
            if (holder instanceof MotoActiveListAdapter.MotoActiveViewHolder) {
                ((MotoActiveListAdapter.MotoActiveViewHolder) holder).bind((MotoActive) items.get(position));
            }
        } else if (viewType == 992) {
            if (holder instanceof ChallengeListAdapter.ViewHolder) {
                final Challenge challenge = (Challenge) items.get(position);
                ChallengeListAdapter.ViewHolder challengeHolder = (ChallengeListAdapter.ViewHolder) holder;
                challengeHolder.tvName.setText(challenge.getTitle());
                challengeHolder.tvContent.setText(challenge.getSummary());
                // The medal icon loads at 39 × 44 dp and the banner at full width × `imageHeight`.
                UiHelper.loadImage(challengeHolder.ivIcon, challenge.getMedal(), DisplayUtils.dp2px(context, 39), DisplayUtils.dp2px(context, 44));
                UiHelper.loadImage(challengeHolder.ivBg,challenge.getThumb(), screenWidth, imageHeight);

                challengeHolder.ivBg.getLayoutParams().width = screenWidth;
                challengeHolder.ivBg.getLayoutParams().height = imageHeight;
                challengeHolder.ivBg.requestLayout();

                // Fixes the row to the banner height, replacing the params lost when the view was
                // inflated without a parent.
                challengeHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(screenWidth,imageHeight));

                // `tvLessDay2` shows the raw day count. `tvLessDay` below uses a count clamped at
                // zero.
                challengeHolder.tvLessDay2.setText(context.getString(R.string.frg_challenge_less_day, DateUtils.daysUntil(challenge.getEndTime())));
                challengeHolder.tvPopu.setText(context.getString(R.string.frg_challenge_popu, challenge.getSignNumber()));

                challengeHolder.layoutSign.setVisibility(View.VISIBLE);
                challengeHolder.layoutUnsign.setVisibility(View.GONE);
                challengeHolder.progressBar.setCurrentProgress((int) challenge.getProgress());
                // Progress is truncated to an int, so 72.9 shows as "… 72%".
                challengeHolder.tvFinishPresent.setText(challenge.getCurrentResult()+" "+(int)challenge.getProgress()+"%");
                // A status of 99 forces zero remaining days. Otherwise a non-positive count is
                // shown as 0.
                if(challenge.getStatus() != 99) {
                    challengeHolder.tvLessDay.setText(context.getString(R.string.frg_challenge_less_day, DateUtils.daysUntil(challenge.getEndTime()) > 0 ? DateUtils.daysUntil(challenge.getEndTime()) : 0));
                } else {
                    challengeHolder.tvLessDay.setText(context.getString(R.string.frg_challenge_less_day, 0));
                }
                // A rank of 0 shows "--" instead of "rank / participants".
                challengeHolder.tvRanking.setText(challenge.getMyRank() == 0 ? "--" : context.getString(R.string.frg_challenge_text, challenge.getMyRank(), challenge.getSignNumber()));

                challengeHolder.itemView.setOnClickListener(new ActiveChallengeClickListener(this, challenge));
            }
        } else if (viewType == 993) {
            // The checkbox state and its label follow `moreItem.isMore`, so rebinding always
            // reflects the current state.
            if (moreItem.isMore) {
                ((ViewHolder) holder).upDown.setChecked(true);
                ((ViewHolder) holder).upDown.setText(R.string.act_my_active_more_close);
            } else {
                ((ViewHolder) holder).upDown.setChecked(false);
                ((ViewHolder) holder).upDown.setText(R.string.act_my_active_more);
            }
            ((ViewHolder) holder).layoutMore.setOnClickListener(new ActiveMoreClickListener(this, position, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header root is cast to TextView when it is bound, so cmm_list_head must be a
        // TextView.
        View headerView = LayoutInflater.from(context).inflate(R.layout.cmm_list_head, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setBackgroundColor(context.getResources().getColor(R.color.cmm_main_back));
        return new UltimateRecyclerviewViewHolder(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header text is chosen by recomputing the same id that `generateHeaderId` gives this
        // position.
        long headerId = generateHeaderId(position);
        if (headerId == 10086L) {
            ((TextView) (holder.itemView)).setText(R.string.frg_challenge_tab_challenge);
        } else if(headerId == 10087L){
            ((TextView) (holder.itemView)).setText(R.string.motorcade_active);
        }
    }

    public void setLoadMoreListener(More.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * ButterKnife fills `upDown` and `layoutMore` from the item view on construction.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @InjectView(R.id.up_down)
        CheckBox upDown;
        @InjectView(R.id.layout_more)
        LinearLayout layoutMore;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener listener){
        this.itemClickListener=listener;
    }

    public interface ItemClickListener{
        void onMotoActiveClicked(MotoActive motoActive);
        void onChallengeClicked(Challenge challenge);
    }
}
