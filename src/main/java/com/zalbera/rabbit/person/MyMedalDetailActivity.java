/*
 * Shows a pager of medals that starts at the position the caller chose, with name, target and
 * reward text for the current medal and arrows to step between medals. onCreate sets the layout,
 * injects views, fills medalModel from the intent and then binds the pager, in that order, since
 * binding needs both the views and the model. updateMedal keeps the texts and arrow visibility in
 * step with the current page. The screen slides in from the bottom and slides out to the bottom on
 * finish.
 */
package com.zalbera.rabbit.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.person.achievement.MedalList;
import com.zalbera.rabbit.person.adapter.MyMedalDetailAdapter;
import com.zalbera.rabbit.person.model.Medal;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyMedalDetailActivity extends BaseActivity {

    @InjectView(R.id.iv_leftArrow)
    ImageView ivLeftArrow;
    @InjectView(R.id.iv_rightArrow)
    ImageView ivRightArrow;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.fl_topLayout)
    FrameLayout flTopLayout;
    @InjectView(R.id.tv_medalName)
    TextView tvMedalName;
    @InjectView(R.id.tv_medal_target)
    TextView tvMedalTarget;
    @InjectView(R.id.tv_medal_rewards)
    TextView tvMedalRewards;

    @InjectView(R.id.ivp_viewpager)
    IndexViewPager ivpViewpager;
    @InjectView(R.id.fiv_indicator)
    FixedIndicatorView fivIndicator;

    /**
     * adapter and pager stay null when the medal list is empty, because bindMedals then skips all
     * setup; onClick checks both before paging.
     */
    private MyMedalDetailAdapter adapter;
    private IndicatorViewPager pager;

    /**
     * Holds the medals passed in the intent and the starting index.
     */
    private MedalList medalModel;

    /**
     * The extras "medal_list" and "position" are read back in initModel; the entry animation is
     * applied only when the context is an Activity, since overridePendingTransition exists only
     * there.
     */
    public static void start(Context context, ArrayList<Medal> medals, int position) {
        Intent intent = new Intent(context, MyMedalDetailActivity.class);
        intent.putParcelableArrayListExtra("medal_list", medals);
        intent.putExtra("position", position);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_medal_detail);
        // Injection must follow setContentView, because the injector looks the views up in the
        // inflated layout, and must precede initData, which uses them.
        ButterKnife.inject(this);
        initModel();
        initData();
    }

    private void initModel() {
        medalModel = new MedalList(this.toString());
        Intent intent = getIntent();
        if (intent != null) {
            // A missing list leaves the model empty, but the index is still set, falling back to
            // 0.
            List<Medal> medals = intent.getParcelableArrayListExtra("medal_list");
            if (medals != null) {
                medalModel.loadList(medals, 0);
            }
            medalModel.setIndex(intent.getIntExtra("position", 0));
        }
    }

    private void initData() {
        bindMedals();
    }

    private void bindMedals() {
        List<Medal> medals = medalModel.getItems();
        if (medals != null && !medals.isEmpty()) {
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            // 5 dp in pixels, rounded: density 2.0 gives 10.5, cast to 10; density 3.0 gives 15.5,
            // cast to 15. The bar's height and width use the same value.
            int height = (int) (5 * dm.density + 0.5);
            int barWidth = (int) (5 * dm.density + 0.5);
            int unselectedColor = this.getResources().getColor(R.color.frg_achievement_unselected);
            int selectedColor = this.getResources().getColor(R.color.white);
            ColorBar colorBar = new ColorBar(this, selectedColor, height, ScrollBar.Gravity.BOTTOM);
            colorBar.setWidth(barWidth);
            fivIndicator.setScrollBar(colorBar);
            // Indicator text shifts between the selected and unselected colors as pages move.
            fivIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unselectedColor));
            pager = new IndicatorViewPager(fivIndicator, ivpViewpager);
            adapter = new MyMedalDetailAdapter(this, medals);
            pager.setAdapter(adapter);
            pager.setOnIndicatorPageChangeListener(new MedalPageChangeListener(this));
            pager.setCurrentItem(medalModel.getIndex(), true);
            // Called directly so the texts and arrows match the starting medal before any page
            // change.
            updateMedal(medalModel.getIndex());
        }
    }

    /**
     * Each text is replaced only when the medal's value is non-null, so a null field keeps what
     * the previous medal showed. A position at or past the list size skips the texts but still
     * updates the arrows. With three medals, position 0 hides the left arrow and shows the right,
     * 1 shows both, and 2 hides the right and shows the left.
     */
    public void updateMedal(int position) {
        List<Medal> medals = medalModel.getItems();
        if (medals != null) {
            if (position < medals.size()) {
                Medal medal = medals.get(position);
                if (medal != null) {
                    if (medal.getTitle() != null) {
                        tvMedalName.setText(medal.getTitle());
                    }
                    if (medal.getTargetIns() != null) {
                        tvMedalTarget.setText(medal.getTargetIns());
                    }
                    if (medal.getRewardIns() != null) {
                        tvMedalRewards.setText(medal.getRewardIns());
                    }
                }
            }
        }
        if (position == 0) {
            if (ivLeftArrow.getVisibility() == View.VISIBLE) {
                ivLeftArrow.setVisibility(View.GONE);
            }
            // With a single medal, 0 < size - 1 is false, so the right arrow keeps its current
            // visibility.
            if (medals != null && position < medals.size() - 1 && ivRightArrow.getVisibility() == View.GONE) {
                ivRightArrow.setVisibility(View.VISIBLE);
            }
        } else {
            if (medalModel.getItems() != null && (position == (medalModel.getItems().size() - 1))) {
                if (ivRightArrow.getVisibility() == View.VISIBLE) {
                    ivRightArrow.setVisibility(View.GONE);
                }
                if (ivLeftArrow.getVisibility() == View.GONE) {
                    ivLeftArrow.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivLeftArrow.getVisibility() == View.GONE) {
                    ivLeftArrow.setVisibility(View.VISIBLE);
                }
                if (ivRightArrow.getVisibility() == View.GONE) {
                    ivRightArrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Paging is bounded: the left arrow does nothing at item 0, and the right arrow does nothing
     * at the adapter's last item.
     */
    @OnClick({R.id.iv_rightArrow, R.id.iv_leftArrow, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_leftArrow:
                if (pager != null && adapter != null) {
                    if (pager.getCurrentItem() > 0) {
                        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                    }
                }

                break;
            case R.id.iv_rightArrow:
                if (pager != null && adapter != null) {
                    if (pager.getCurrentItem() < adapter.getCount() - 1) {
                        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    }
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * The exit animation slides the screen down, the reverse of the entry set in start, and is
     * applied right after super.finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.abc_slide_out_bottom);
    }
}
