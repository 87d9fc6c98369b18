/*
 * Drop-down popup that lists the user's teams so one can be picked, with the currently saved team
 * highlighted. The constructor copies the ranks, inflates the layout, fills a ListDataAdapter
 * whose rows come from RankItemFactory, wraps the caller's item listener so a pick closes the
 * popup first, and makes a touch on the layout's ll_touch area close it too. showAt opens it under
 * an anchor and lines the top image up with the anchor's centre.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.AnimatedPopupWindow;
import com.zalbera.rabbit.base.adapter.ListDataAdapter;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * des:车队切换pop
 */
public class MotorcadePop extends AnimatedPopupWindow {
    @InjectView(R.id.lv_motorcade)
    ListView personMoto;
    @InjectView(R.id.top_image)
    ImageView topImage;
    /**
     * Field initializers run after super(context) returns and before the constructor body, so this
     * list and the null adapter below are both in place before the body assigns them.
     */
    List<SingleTeamRank> rankList = new ArrayList<>();

    public MotorcadePop(Activity context, SingleTeamRank[] ranks, AdapterView.OnItemClickListener mListener) {
        super(context);
        // With null or empty ranks the constructor returns before inflating anything, leaving
        // adapter, personMoto and topImage null, so showAt and getAdapter must not be relied on
        // for such a popup.
        if (ranks == null || ranks.length == 0) {
            return;
        }
        if (rankList.size() > 0)
            rankList.clear();
        for (SingleTeamRank rank : ranks) {
            rankList.add(rank);
        }
        animateShow = false;
        // The saved team id is handed to RankItemFactory, whose holders compare each row's id
        // against it to pick the highlighted style.
        String motorcade_team_id = PrefsStore.getMotorcadeTeamId();
        inflateContent(R.layout.motorcade_pop);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent)));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The factory receives the raw ranks array and holders index it by row position, so the
        // adapter items added below must stay in the same order as this array.
        adapter = new ListDataAdapter<>(new RankItemFactory(this, motorcade_team_id, ranks, context));
        personMoto.setAdapter(adapter);
        // Items are added after setAdapter, and notifyDataSetChanged is what makes the list show
        // them.
        adapter.getItems().addAll(rankList);
        adapter.notifyDataSetChanged();
        // The caller's listener is wrapped so the popup closes before the caller sees the click.
        personMoto.setOnItemClickListener(new ItemClickDismissListener(this, mListener));

        LinearLayout ll_touch = (LinearLayout) contentView.findViewById(R.id.ll_touch);
        ll_touch.setOnTouchListener(new DismissOnTouchListener(this));
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
        // Left padding equals the anchor's horizontal centre within its parent: an anchor at left
        // 100 with width 60 gives padding 130.
        topImage.setPadding(anchor.getLeft() + anchor.getWidth() / 2, 0, 0, 0);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Clearing any running animation on the content view after the base dismiss leaves it
        // without a pending animation for the next show.
        contentView.clearAnimation();
    }

    private ListDataAdapter<SingleTeamRank> adapter = null;

    public ListDataAdapter<SingleTeamRank> getAdapter() {
        return adapter;
    }

}
