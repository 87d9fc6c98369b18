/*
 * Shows a list of challenges in a RecyclerView, one full-width card per item, built from a
 * Challenge list passed in by the caller. onCreateViewHolder always inflates the main card layout
 * into a MainViewHolder, and onBindViewHolder fills it with title, a coloured popularity line, a
 * background image and either an end badge or a countdown. Image width is read once from the
 * screen width, and height is always 0.56 of it. A header holder maps fixed header ids to status
 * labels.
 */
package com.zalbera.rabbit.challenge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.challenge.Challenge;
import com.zalbera.rabbit.person.motoactive.widget.ActiveTimeView;
import com.zalbera.rabbit.person.view.AutoProgress;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class ChallengeListAdapter extends UltimateViewAdapter {
    /**
     * Used for inflating layouts and reading strings; binding does nothing for a row when this is
     * null.
     */
    Context context;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show on the next
     * bind.
     */
    List<Challenge> challenges;

    /**
     * Screen width in pixels, captured once at construction; a later rotation does not update it.
     */
    int imageWidth;

    public ChallengeListAdapter(Context context, List<Challenge> challenges) {
        this.challenges = challenges;
        this.context = context;
        imageWidth = DisplayUtils.getScreenWidth(context);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_challenge_main, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list is treated as empty, so the adapter can be created before data arrives.
        return challenges != null ? challenges.size() : 0;
    }

    @Override
    public long generateHeaderId(int i) {
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type, such as the plain ones from getViewHolder, are left unbound.
        if (MainViewHolder.class.isInstance(viewHolder)) {
            MainViewHolder holder = (MainViewHolder) viewHolder;
            Challenge challenge = challenges.get(position);
            if (context != null && challenge != null) {
                holder.tvName.setText(challenge.getTitle());
                String content = context.getString(R.string.frg_challenge_popu, challenge.getHits());
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                // The span starts at index 2, so the first two characters keep the default colour
                // and the rest turn orange; the formatted string must be at least two characters
                // long or setSpan throws.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#fc9429")), 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvContent.setText(style);
                // Layout params are changed in place, so requestLayout is needed for the new size
                // to take effect; e.g. a 1080 px wide screen gives 1080 x 604, since 1080 * 0.56 =
                // 604.8 is truncated.
                holder.ivBg.getLayoutParams().width = imageWidth;
                holder.ivBg.getLayoutParams().height = (int) (imageWidth * 0.56f);
                holder.ivBg.requestLayout();
                if (challenge.getStatus() == 99) {//赛事已结束
                    // The end badge is applied as the background of the countdown view, and its
                    // text is cleared so no stale time shows over it.
                    holder.tvPopu.setBackgroundResource(R.mipmap.frg_challenge_end);
                    holder.tvLessDay2.setVisibility(View.GONE);
                    holder.tvPopu.setText("");
                } else {
                    // Rows are recycled, so the badge background from an ended challenge must be
                    // reset to transparent here.
                    holder.tvPopu.setBackgroundResource(R.color.transparent);
                    // A null result hides the countdown; otherwise only the first three entries of
                    // the array are passed to setTime.
                    int[] dhms = TimeFormatter.getRemainingTime(challenge.getEndTime());
                    if (dhms != null) {
                        holder.tvPopu.setTime("", dhms[0], dhms[1], dhms[2]);
                        holder.tvLessDay2.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvPopu.setText("");
                        holder.tvLessDay2.setVisibility(View.GONE);
                    }
                }
                // Requests the image at the same size the view was just given, so the decoded
                // bitmap matches the view.
                UiHelper.loadImage(holder.ivBg, challenge.getThumb(), imageWidth, (int) (imageWidth * 0.56f));
            }
        }
    }

    public void setCallback(ChallengeListCallback callback) {
        this.callback = callback;
    }

    ChallengeListCallback callback;

    public interface ChallengeListCallback {
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Inflated with no parent, so the root has no layout params; setting them explicitly makes
        // the header span the full width instead of taking RecyclerView defaults.
        View v = LayoutInflater.from(context).inflate(R.layout.cmm_list_head, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (context != null) {
            // Ids 1 to 5 each select a status label; any other id leaves the header text
            // unchanged. Each branch assumes the inflated header root is a TextView.
            long type = generateHeaderId(position);
            if (type == 5L) {//正在进行中
                TextView textView = (TextView) viewHolder.itemView;
                textView.setText(context.getString(R.string.frg_challenge_status_ing));
            } else if (type == 4L) {//报名中
                TextView textView = (TextView) viewHolder.itemView;
                textView.setText(context.getString(R.string.frg_challenge_status_applying));
            } else if (type == 3L) {//报名结束
                TextView textView = (TextView) viewHolder.itemView;
                textView.setText(context.getString(R.string.frg_challenge_status_apply_end));
            } else if (type == 2L) {//赛事信息
                TextView textView = (TextView) viewHolder.itemView;
                textView.setText(context.getString(R.string.frg_challenge_status_notice));
            } else if (type == 1L) {//已结束
                TextView textView = (TextView) viewHolder.itemView;
                textView.setText(context.getString(R.string.frg_challenge_status_end));
            }
        }
    }

    /**
     * Holder for the fuller row layout; all fourteen fields are injected in the constructor, so
     * they are ready once it returns.
     */
    public static class ViewHolder extends UltimateRecyclerviewViewHolder {

        @InjectView(R.id.layout_content)
        public RelativeLayout layoutContent;
        @InjectView(R.id.tv_name)
        public TextView tvName;
        @InjectView(R.id.tv_content)
        public TextView tvContent;
        @InjectView(R.id.iv_icon)
        public SimpleDraweeView ivIcon;
        @InjectView(R.id.tv_finish_present)
        public TextView tvFinishPresent;
        @InjectView(R.id.progressBar)
        public AutoProgress progressBar;
        @InjectView(R.id.tv_less_day)
        public TextView tvLessDay;
        @InjectView(R.id.tv_ranking)
        public TextView tvRanking;
        @InjectView(R.id.layout_sign)
        public RelativeLayout layoutSign;
        @InjectView(R.id.tv_less_day_2)
        public TextView tvLessDay2;
        @InjectView(R.id.tv_popu)
        public TextView tvPopu;
        @InjectView(R.id.btn_join)
        public Button btnJoin;
        @InjectView(R.id.layout_unsign)
        public RelativeLayout layoutUnsign;
        @InjectView(R.id.iv_bg)
        public SimpleDraweeView ivBg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The holder this adapter creates for every item row; fields are package-private so
     * onBindViewHolder can set them directly.
     */
    static class MainViewHolder extends UltimateRecyclerviewViewHolder {

        @InjectView(R.id.iv_bg)
        SimpleDraweeView ivBg;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_less_day_2)
        TextView tvLessDay2;
        @InjectView(R.id.tv_popu)
        ActiveTimeView tvPopu;

        MainViewHolder(View view) {
            super(view);
            ButterKnife.inject(MainViewHolder.this, view);
        }
    }

}
