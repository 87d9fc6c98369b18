/*
 * Fills an AdapterView with one row per rank tier and highlights the tier equal to the user's
 * current grade. Each row shows the tier icon, then cards with the conditions for the next tier,
 * which come from the following item. On the current tier's row, each card also shows the user's
 * level and an experience progress bar. setData replaces the list and the experience snapshot
 * together, then triggers a redraw.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.ExperienceInfo;
import com.zalbera.rabbit.net.webEntity.RankItemResult;
import com.zalbera.rabbit.person.view.AutoProgress;

import java.util.ArrayList;
import java.util.List;

public class ExperienceRankAdapter extends BaseAdapter {
    private ArrayList<RankItemResult> rankItems = new ArrayList<>();
    private ExperienceInfo experienceInfo;

    /**
     * Icon pairs indexed by grade minus one: column 0 holds the normal icon and column 1 the
     * selected one. Grades outside 1 to 6 have no entry.
     */
    private static List<int[]> rankIcons = new ArrayList<>();

    static {
        rankIcons.add(new int[]{R.mipmap.act_rank_v1, R.mipmap.act_rank_v1_select});
        rankIcons.add(new int[]{R.mipmap.act_rank_v2, R.mipmap.act_rank_v2_select});
        rankIcons.add(new int[]{R.mipmap.act_rank_v3, R.mipmap.act_rank_v3_select});
        rankIcons.add(new int[]{R.mipmap.act_rank_v4, R.mipmap.act_rank_v4_select});
        rankIcons.add(new int[]{R.mipmap.act_rank_v5, R.mipmap.act_rank_v5_select});
        rankIcons.add(new int[]{R.mipmap.act_rank_v6, R.mipmap.act_rank_v6_select});
    }

    @Override
    public Object getItem(int position) {
        return getRankItem(position);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * alter the rows. experienceInfo must be set before any row renders, because getView reads its
     * grade.
     */
    public void setData(ArrayList<RankItemResult> rankItems, ExperienceInfo experienceInfo) {
        this.rankItems.clear();
        this.rankItems.addAll(rankItems);
        this.experienceInfo = experienceInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankItems.size();
    }

    public RankItemResult getRankItem(int position) {
        return rankItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position + 1010;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder stays null only when a recycled view is passed in. It is then read back from the
        // tag set when that view was first inflated.
        RankViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
            holder = new RankViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_rank_img);
            holder.textContainer = (LinearLayout) convertView.findViewById(R.id.ll_rank_text_container);
            holder.rankText = (TextView) convertView.findViewById(R.id.tv_current_rank);
            holder.childContainer = (LinearLayout) convertView.findViewById(R.id.ll_child_container);
            convertView.setTag(holder);
        }
        if (holder == null) {
            holder = (RankViewHolder) convertView.getTag();
        }
        RankItemResult item = rankItems.get(position);

        // Example: an item of grade 3 while the user is at grade 3 picks rankIcons[2][1], the
        // selected icon. Any other grade picks column 0.
        holder.iconView.setImageResource(rankIcons.get(item.getGrade() - 1)[item.getGrade() == experienceInfo.getGrade() ? 1 : 0]);
        // Recycled rows still hold condition cards from their previous position, so those cards
        // are cleared before new ones are added.
        holder.textContainer.removeAllViews();
        holder.rankText.setVisibility(item.getGrade() == experienceInfo.getGrade() ? View.VISIBLE : View.GONE);
        // Conditions to reach the next rank come from the following item
        ArrayList<ArrayList<String>> conditions = null;
        // The last tier has no following item, so its conditions stay null and the container is
        // hidden. With 3 items, position 2 fails the test 3 < 3.
        if (position + 1 < rankItems.size()) {
            conditions = rankItems.get(position + 1).getConditions();
        }
        if (conditions != null) {
            holder.childContainer.setVisibility(View.VISIBLE);
            int size = conditions.size();

            // Each inner list is one alternative way to reach the next tier. The first group gets
            // the lead-in phrase and later groups get the connective. A null group is skipped but
            // still uses its index, so if group 0 is null, group 1 gets the connective.
            for (int index = 0; index < size; index++) {
                ArrayList<String> conditionArray = conditions.get(index);
                if (conditionArray != null) {
                    String tips = index == 0 ? "达到下一称号还需" : "或";
                    // The highlight flag comes from the next item and applies to every group in
                    // this row.
                    boolean isHighlight = 1 == rankItems.get(position + 1).getHighlight();
                    holder.textContainer.addView(createConditionView(parent.getContext(), conditionArray, tips,
                            isHighlight, item.getGrade() == experienceInfo.getGrade()));
                }
            }
        } else {
            holder.childContainer.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Builds one condition card. Each non-empty string becomes a white 14sp line, and lines are
     * separated by 1-pixel white dividers. On the current tier, the card ends with an experience
     * block.
     */
    private View createConditionView(Context context, List<String> conditionArray, String tips, boolean isHighlight, boolean isCurrent) {
        View containerView = LayoutInflater.from(context).inflate(R.layout.item_rank_child, null);
        ((TextView) containerView.findViewById(R.id.tv_tips)).setText(tips);

        LinearLayout cardContainer = (LinearLayout) containerView.findViewById(R.id.ll_card_container);

        for (int index = 0; index < conditionArray.size(); index++) {
            if (!TextUtils.isEmpty(conditionArray.get(index))) {
                TextView textView = createConditionText(context, conditionArray.get(index));
                if (isCurrent) {
                    textView.append(String.format("(当前等级%d)", experienceInfo.getLv()));
                }
                cardContainer.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // A divider follows each non-empty string except at the last index, with
                // act_rank_padding above and below it.
                if (index + 1 != conditionArray.size()) {
                    int margin = context.getResources().getDimensionPixelOffset(R.dimen.act_rank_padding);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.setMargins(0, margin, 0, margin);

                    cardContainer.addView(createDividerView(context), params);
                }
            }
        }

        cardContainer.setSelected(isHighlight);

        // The experience block is added to every card built for the current tier, so a tier with
        // two condition groups shows it twice.
        if (isCurrent) {
            View expView = LayoutInflater.from(context).inflate(R.layout.item_rank_experience, null);
            cardContainer.addView(expView);

            AutoProgress autoProgress = (AutoProgress) expView.findViewById(R.id.progressBar);
            TextView tvLeft = (TextView) expView.findViewById(R.id.tv_left);
            TextView tvMid = (TextView) expView.findViewById(R.id.tv_mid);
            TextView tvRight = (TextView) expView.findViewById(R.id.tv_right);

            // The bar's max is the experience the next grade needs, and its progress is the
            // experience already gained in this grade. The labels read Lv and Lv plus one, such as
            // Lv4 and Lv5, and the middle label shows total experience over the next grade's
            // total.
            autoProgress.setMax(experienceInfo.getNextGradeNeedExperience());
            autoProgress.setCurrentProgress(experienceInfo.getCurrentGradeHasExperience());

            tvLeft.setText("Lv" + experienceInfo.getLv());
            tvRight.setText("Lv" + (experienceInfo.getLv() + 1));
            tvMid.setText(String.format("经验%d/%d", experienceInfo.getExperience(), experienceInfo.getNextGradeTotalExperience()));
        }
        return containerView;
    }

    private TextView createConditionText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    private View createDividerView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    public static class RankViewHolder {
        ImageView iconView;
        LinearLayout textContainer;
        TextView rankText;
        LinearLayout childContainer;
    }
}
