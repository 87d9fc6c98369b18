/*
 * Lists join applications for a team and lets a manager act on them. Applies arrive through
 * addApplies. Each bind fills avatar, name, distance and location from the apply's author, styles
 * the agree button by status, and attaches click listeners that carry the adapter and the row
 * position. updateRedDot clears the shared pending count kept by InitDataManager once no apply is
 * left pending.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.util.FormatUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.motorcade.event.MotorcadeRoles;
import com.zalbera.rabbit.motorcade.model.ApplyResult;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageApplyAdapter extends UltimateViewAdapter {
    Context context;
    List<ApplyResult> applies = new ArrayList<>();
    /**
     * Screen width divided by 720, so avatars request 80 scaled pixels; a 720-pixel-wide screen
     * gives exactly 80.
     */
    private float scale = 0;

    public ManageApplyAdapter(Context context) {
        this.context = context;
        scale = (float) (DisplayUtils.getScreenWidth(context) * 1.0) / 720.0F;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_apply_manage, null);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return applies.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Each position gets its own header id, with position 0 giving 10000.
        return position + 10000;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (ViewHolder.class.isInstance(viewHolder)) {
            ViewHolder vh = (ViewHolder) viewHolder;
            if (TextUtils.isEmpty(applies.get(position).author.getAvatar())) {
                // An empty avatar falls back to the default head resource. The author is read
                // without a null check, so every apply must carry one.
                vh.ivHeadimage.setImageURI(Uri.parse("res:///" + R.mipmap.default_head));
            } else {
                UiHelper.loadImage(vh.ivHeadimage, applies.get(position).author.getAvatar(), (int) (scale * 80), (int) (scale * 80));
            }
            vh.tvName.setText(applies.get(position).author.getUsername());
            vh.tvDistance.setText(FormatUtils.formatDistance((long) applies.get(position).wholeDis));

            // Cleared first so a recycled row whose new author has no usable geo does not keep old
            // text. "A#B" shows "A B", and a geo with one part shows nothing.
            vh.tvGeo.setText("");
            if (!TextUtils.isEmpty(applies.get(position).author.getGeo())) {
                String[] geos = applies.get(position).author.getGeo().split("#");
                if (geos.length > 1)
                    vh.tvGeo.setText(geos[0] + " " + geos[1]);
            }

            // The status text is set first so the ignored case below can override it.
            vh.agreeButton.setText(MotorcadeRoles.inviteStatusText(applies.get(position).status));
            // Listeners capture the position at bind time. addApplies and clearApplies both
            // notify, so rows are rebound and their indexes stay in step with the list.
            vh.item.setOnClickListener(new ApplicantPersonClickListener(this, position));

            // Only an apply with status 0 that is not ignored is actionable: red, clickable and
            // wired to accept. Every other case becomes plain gray text with no background.
            if (applies.get(position).status == 0 && applies.get(position).isignore == 0) {
                vh.agreeButton.setTextColor(context.getResources().getColor(R.color.cmm_main_red));
                vh.agreeButton.setBackgroundResource(R.drawable.linear_style_red);
                vh.agreeButton.setClickable(true);
                vh.agreeButton.setOnClickListener(new AcceptApplyClickListener(this, position));
            } else {
                vh.agreeButton.setClickable(false);
                vh.agreeButton.setBackgroundResource(0);
                vh.agreeButton.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
            }

            // A pending apply that was ignored keeps the gray styling but shows a fixed label in
            // place of the status text.
            if (applies.get(position).status == 0 && applies.get(position).isignore == 1) {
                vh.agreeButton.setText("已忽略");
            }

            vh.more.setOnClickListener(new ApplyOptionsClickListener(this, position, vh));
        }
    }

    // Resets the pending apply count once no apply is left waiting for a decision.
    final void updateRedDot() {
        if (applies != null) {
            boolean hasApply = false;
            for (ApplyResult result : applies) {
                // Null entries are skipped, and the count is only ever set to zero here, never
                // raised.
                if (result != null && result.status == 0 && result.isignore == 0) {
                    hasApply = true;
                    break;
                }
            }
            if (!hasApply) {
                InitDataManager.getInstance().setTeamApplyToDoNum(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!ViewHolder.class.isInstance(viewHolder)) {
        }
    }

    /**
     * Appends and refreshes; a null batch adds nothing and triggers no refresh.
     */
    public void addApplies(List<ApplyResult> more) {
        if (more != null) {
            applies.addAll(more);
            notifyDataSetChanged();
        }
    }

    public List<ApplyResult> getApplies() {
        return applies;
    }

    public void clearApplies() {
        applies.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @InjectView(R.id.iv_headimage)
        HexagonImageView ivHeadimage;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_count)
        TextView tvDistance;
        @InjectView(R.id.tv_geo)
        TextView tvGeo;
        @InjectView(R.id.agree_button)
        TextView agreeButton;
        @InjectView(R.id.more)
        View more;
        @InjectView(R.id.item)
        RelativeLayout item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }
}
