/*
 * Shows the ranking screen as a tab indicator over a view pager whose pages come from
 * RankPagerAdapter, opening on the tab the caller asks for. start passes the type as the
 * "rank_type" extra. onCreate binds the views, joins the indicator to the pager and selects the
 * tab, onDestroy unbinds the views, and the back button finishes the activity.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.motorcade.adapter.RankPagerAdapter;
import com.zalbera.rabbit.util.UiHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.IndexViewPager;

/**
 * 俱乐部总/个人积分排行榜
 *
 * @ClassName: AllRankActivity
 */

public class AllRankActivity extends BaseActivity {

    /**
     * A type of 0 opens the first tab; any other value opens the second.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AllRankActivity.class);
        intent.putExtra("rank_type", type);
        context.startActivity(intent);
    }

    @InjectView(R.id.cmm_indicator)
    FixedIndicatorView cmmIndicator;
    @InjectView(R.id.vp_content)
    IndexViewPager vpContent;

    IndicatorViewPager indicatorPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_moto_member_rank);
        // Binding has to follow setContentView so the ids resolve, and has to come before the
        // fields are used to build indicatorPager.
        ButterKnife.inject(this);

        indicatorPager = new IndicatorViewPager(cmmIndicator, vpContent);
        indicatorPager.setPageOffscreenLimit(2);// 缓存两边
        // 给IndicatorPager设置适配器
        RankPagerAdapter adapter = new RankPagerAdapter(this, getSupportFragmentManager());
        indicatorPager.setAdapter(adapter);
        UiHelper.setupTabTextTransition(this, cmmIndicator);
        int index = getIntent().getIntExtra("rank_type", 0);
        // The extra maps 0 to tab 0 and anything else to tab 1, so 5 also opens tab 1; false
        // selects the tab without animation.
        indicatorPager.setCurrentItem(index == 0 ? 0 : 1, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.tv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
