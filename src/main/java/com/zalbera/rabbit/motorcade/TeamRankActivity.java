/*
 * Shows a team's rankings in three tabs, week, month and all time, each a TeamRankFragment built
 * for the team id carried in the launching intent. newInstance puts the id into the intent,
 * onCreate reads it back, and then initView styles the tab indicator and joins it to the view
 * pager through IndicatorViewPager, whose ChallengePagerAdapter supplies both the tab labels and
 * the page fragments.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

public class TeamRankActivity extends BaseActivity {
    @InjectView(R.id.cmm_indicator)
    FixedIndicatorView indicator;
    @InjectView(R.id.cmm_viewPager)
    IndexViewPager viewPager;

    private IndicatorViewPager indicatorViewPager;
    private ChallengePagerAdapter adapter;

    private String teamId;

    /**
     * Without a new-task flag, the context is expected to be an Activity; the extra key "teamId"
     * must match the one read in onCreate.
     */
    public static void newInstance(Context context, String teamId) {
        Intent intent = new Intent(context, TeamRankActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_rank);
        ButterKnife.inject(this);
        // teamId has to be set before initView, because constructing ChallengePagerAdapter
        // immediately creates the three fragments with it; a missing extra gives null.
        teamId = getIntent().getStringExtra("teamId");
        initView();
    }

    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts dp to pixels, rounded: at density 2.0 the bar is 70*2+0.5 = 140.5, so 140 px
        // wide, and 2*2+0.5 = 4.5, so 4 px high.
        int width = (int) (70 * dm.density + 0.5);
        int height = (int) (2 * dm.density + 0.5);
        int textColorNormal = getResources().getColor(R.color.cmm_main_text_gray);
        int textColorPress = getResources().getColor(R.color.cmm_main_red);
        ColorBar colorBar = new ColorBar(this, textColorPress, height, ScrollBar.Gravity.BOTTOM);
        colorBar.setWidth(width);
        indicator.setScrollBar(colorBar);
        // The selected tab's text takes the red colour, the others the gray one.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(textColorPress, textColorNormal));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        adapter = new ChallengePagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the indicator and pager fields once the activity is destroyed.
        ButterKnife.reset(this);
    }

    private class ChallengePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * All three fragments are created once, as the adapter is constructed, and reused for
         * their pages.
         */
        private TeamRankFragment weekFragment = TeamRankFragment.newInstance(TeamRankFragment.TYPE_WEEK, teamId);
        private TeamRankFragment monthFragment = TeamRankFragment.newInstance(TeamRankFragment.TYPE_MONTH, teamId);
        private TeamRankFragment allFragment = TeamRankFragment.newInstance(TeamRankFragment.TYPE_ALL, teamId);

        public ChallengePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Must stay equal to the three labels in getViewForTab and the three branches of
            // getFragmentForPage.
            return 3;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A fresh label is built on each call; convertView is not reused.
            TextView textView = createTextView(TeamRankActivity.this);
            switch (position) {
                case 0:
                    textView.setText("本周排行");
                    break;
                case 1:
                    textView.setText("本月排行");
                    break;
                case 2:
                    textView.setText("总排行");
                    break;
            }
            return textView;
        }

        private TextView createTextView(Context ctx) {
            TextView tv = new TextView(ctx);
            // The label fills its tab cell in both directions, centred, 12sp, gray on the back
            // colour.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            tv.setTextColor(ctx.getResources().getColor(R.color.cmm_main_text_gray));
            tv.setBackgroundResource(R.color.cmm_main_back);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(layoutParams);
            return tv;
        }

        @Override
        public TeamRankFragment getFragmentForPage(int position) {
            // Position 0 is the week ranking, 1 the month ranking and any other position the
            // all-time one.
            switch (position) {
                case 0:
                    if (weekFragment == null)
                        weekFragment = new TeamRankFragment();
                    return weekFragment;
                case 1:
                    if (monthFragment == null)
                        monthFragment = new TeamRankFragment();
                    return monthFragment;
                default:
                    if (allFragment == null)
                        allFragment = new TeamRankFragment();
                    return allFragment;
            }
        }
    }
}
