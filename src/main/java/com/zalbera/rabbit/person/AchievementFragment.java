/*
 * Shows a user's achievements as a swipeable pager with a dot indicator. onViewCreated builds an
 * AchievementList presenter from the arguments and asks it to load page 1, with this fragment as
 * both success and error listener. onResponse passes the result to showResult, which styles the
 * indicator, builds the adapter from the presenter's items and then picks a starting page. Viewing
 * another user selects the page found for the passed achievement name, while the signed-in user
 * lands on a pending one. Each page is an AchievementPagerFragment given one achievement and the
 * viewed user id.
 */
package com.zalbera.rabbit.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.ZoomOutPageTransformer;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.AchiAndMedalResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.achievement.AchievementList;
import com.zalbera.rabbit.person.model.Achievement;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

import java.util.List;

/**
 * 记录成就Fragment
 */
public class AchievementFragment extends BaseFragment implements Response.ErrorListener, Response.Listener {
    /**
     * Rebuilt on every successful response; it ties the indicator taps and the pager swipes
     * together.
     */
    private IndicatorViewPager indicatorPager;
    @InjectView(R.id.ivp_viewpager)
    IndexViewPager ivpViewpager;
    @InjectView(R.id.fiv_indicator)
    FixedIndicatorView fivIndicator;
    private AchievementAdapter pagerAdapter;
    /**
     * Loads and holds the achievement list and the viewed user id; it is null until onViewCreated
     * runs, and a new one is made each time the view is recreated.
     */
    private AchievementList presenter;


    /**
     * Arguments are attached only when userId is non-empty; with null or "" there is no bundle, so
     * onViewCreated sets no user id, title or achievement name.
     */
    public static AchievementFragment newInstance(String userId, String achievementName) {
        AchievementFragment fragment = new AchievementFragment();
        if (!TextUtils.isEmpty(userId)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId);
            bundle.putString("achievement_name", achievementName);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_achievement, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new AchievementList(toString());
        Bundle bundle = getArguments();
        if (null != bundle) {
            presenter.setUserId(bundle.getString("user_id"));
            // The achievement name and the other-user title matter only for someone else's list;
            // selectCurrentPage later turns that name into a page index.
            if (!presenter.isCurrentUser()) {
                presenter.setAchievementName(bundle.getString("achievement_name"));
                setTitleRes(R.string.act_achievement_otherAchi);
            }
        }
        ivpViewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Both outcomes come back to this fragment: failures to onErrorResponse, results to
        // onResponse. Each of those paths dismisses the progress shown next.
        presenter.loadPage(1, this, this);
        showProgressRes(R.string.loading);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields so no destroyed view is kept until a new onCreateView
        // injects fresh ones.
        ButterKnife.reset(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgress();
        showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
    }

    @Override
    public void onResponse(Object response) {
        // Unchecked cast: any response that is not a WebResult throws ClassCastException here
        // rather than reaching showResult.
        showResult((WebResult<AchiAndMedalResult>) response);
    }

    /**
     * A null response or a non-zero status only dismisses the progress, leaving the pager without
     * an adapter.
     */
    public void showResult(WebResult<AchiAndMedalResult> response) {
        dismissProgress();
        if (null != response && response.getStatus() == 0) {
            // Converts 5 dp to pixels with rounding; at density 3.0 this gives 3*5+0.5 = 15.5,
            // truncated to 15.
            int barWidth = (int) ((getResources().getDisplayMetrics().density * 5) + 0.5);
            int distance = (int) ((getResources().getDisplayMetrics().density * 5) + 0.5);
            // The selected tab text takes the frg_achievement_unselected colour, while the scroll
            // bar and the unselected text are white.
            int colorSelected = getResources().getColor(R.color.frg_achievement_unselected);
            int colorUnSelect = getResources().getColor(R.color.white);
            ColorBar colorBar = new ColorBar(getActivity(), colorUnSelect, distance, ScrollBar.Gravity.BOTTOM);
            colorBar.setWidth(barWidth);
            fivIndicator.setScrollBar(colorBar);
            fivIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(colorUnSelect, colorSelected));
            indicatorPager = new IndicatorViewPager(fivIndicator, ivpViewpager);
            // The adapter keeps the presenter's list reference, so pages and tabs follow whatever
            // getItems holds at this moment.
            pagerAdapter = new AchievementAdapter(getChildFragmentManager(), presenter.getItems());
            indicatorPager.setAdapter(pagerAdapter);
            indicatorPager.setOnIndicatorPageChangeListener(new AchievementPageChangeListener(this));
            // Runs after setAdapter so the page index it chooses falls inside the newly set
            // adapter.
            selectCurrentPage();
        }
    }

    /**
     * Acts only on the signed-in user's own list; when presenter.isOnlyPending is false for the
     * updated achievement, it clears the un-got points held by InitDataManager.
     */
    public void handleAchievementUpdate(Achievement achievement) {
        if (RabbitDb.getCurrentUserId().equals(presenter.getUserId())) {
            if (!presenter.isOnlyPending(achievement)) {
                InitDataManager.getInstance().clearUnGetPoints();
            }
        }
    }

    /**
     * For another user, scrolls smoothly to the index returned for the stored achievement name.
     * For the signed-in user, jumps without animation to findPendingIndex, with a negative result
     * clamped to page 0, e.g. -1 opens the first page.
     */
    public void selectCurrentPage() {
        if (!RabbitDb.getCurrentUserId().equals(presenter.getUserId())) {
            int index = presenter.indexOfAchievementName();
            ivpViewpager.setCurrentItem(index, true);
        } else {
            int index = presenter.findPendingIndex();
            index = index < 0 ? 0 : index;
            ivpViewpager.setCurrentItem(index);
        }
    }

    /**
     * Supplies one dot tab and one page fragment per achievement; a null list yields zero pages.
     */
    public class AchievementAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private List<Achievement> achievements;

        public AchievementAdapter(FragmentManager fragmentManager, List<Achievement> achievements) {
            super(fragmentManager);
            this.achievements = achievements;
        }

        @Override
        public int getCount() {
            return null == achievements ? 0 : achievements.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Each tab is a full-size frame with a centered 5 dp square TextView with empty text
            // and a background colour, drawn as a dot. convertView is ignored, so every call
            // builds a new view.
            FrameLayout tabView = new FrameLayout(getActivity());
            tabView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView textView = new TextView(getActivity());
            int dotSize = (int) ((getResources().getDisplayMetrics().density * 5) + 0.5);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dotSize, dotSize);
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
            textView.setText("");
            textView.setBackgroundColor(getResources().getColor(R.color.frg_achievement_unselected));
            textView.setTextColor(getResources().getColor(R.color.frg_achievement_unselected));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
            textView.setGravity(Gravity.CENTER);
            tabView.addView(textView);
            return tabView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Passes the presenter's user id so each page can tell the signed-in user's
            // achievements from another user's.
            return AchievementPagerFragment.newInstance(achievements.get(position), presenter.getUserId());
        }
    }
}
