/*
 * Base fragment that builds a tab strip and a view pager from titles and fragments supplied by the
 * subclass. onCreateView inflates the layout, finds the indicator, pager and parent views, then
 * calls initPages, initTabData and initIndicator in that order. The adapter reads tabTitles and
 * tabFragments, so both lists must exist before the indicator is wired. Titles and fragments are
 * matched by index, and the number of tabs comes from the fragment list. The selected tab gets a
 * cmm_main_red bottom bar and text color, and the other tabs keep cmm_main_text_gray text.
 */
package com.zalbera.rabbit.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

import java.util.List;

/**
 * 根据抽象的title内容生成tabPager
 */
public abstract class BaseViewPagerFragment extends BaseFragment {


    /**
     * Found in onCreateView before initPages runs, so subclasses can add content to it there.
     */
    protected LinearLayout parentView;
    protected FixedIndicatorView indicatorView;
    protected IndexViewPager viewPager;

    private IndicatorViewPager indicatorPager;

    /**
     * Both lists are filled once by initTabData and are read by TabPagerAdapter on every count,
     * tab and page request.
     */
    private List<String> tabTitles;
    private List<Fragment> tabFragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.cmm_frg_viewpager, null);
        indicatorView = (FixedIndicatorView) view.findViewById(R.id.cmm_indicator);
        viewPager = (IndexViewPager) view.findViewById(R.id.cmm_viewPager);
        parentView = (LinearLayout) view.findViewById(R.id.parent_view);
        // initPages runs before the tab lists are built, so it cannot rely on tabTitles or
        // tabFragments.
        initPages();
        initTabData();
        initIndicator();
        return view;
    }

    /**
     * 处理一些初始操作，例如添加其他内容
     */
    public abstract void initPages();

    private void initTabData() {
        tabTitles = createTitles();
        tabFragments = createFragments();
    }

    /**
     * 与fragment的titles一一对应
     */
    public abstract List<String> createTitles();

    /**
     * 填充内容
     */
    public abstract List<Fragment> createFragments();

    private void initIndicator() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts dp to px with +0.5 rounding. At density 2.0 the width is 70*2+0.5=140.5, cast
        // to 140 px. At density 1.5 it is 105.5, cast to 105 px.
        int select_bar_width = (int) (70 * dm.density + 0.5); // 70dp
        // Same rounding for a 2 dp height: density 1.5 gives 3.5, which is cast to 3 px.
        int select_bar_height = (int) (2 * dm.density + 0.5);
        // 滚动条
        int normalIndicatorColor = getResources().getColor(R.color.cmm_main_text_gray);
        int selectIndicatorColor = getResources().getColor(R.color.cmm_main_red);
        ColorBar scrollBar = new ColorBar(getActivity(), selectIndicatorColor, select_bar_height, ScrollBar.Gravity.BOTTOM);
        scrollBar.setWidth(select_bar_width);
        indicatorView.setScrollBar(scrollBar);

        // Tab text moves between the selected and normal colors as the pager scrolls.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectIndicatorColor, normalIndicatorColor));

        indicatorPager = new IndicatorViewPager(indicatorView, viewPager);
        // The child fragment manager scopes the tab fragments to this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        indicatorPager.setAdapter(pagerAdapter);
        indicatorPager.setOnIndicatorPageChangeListener(new IndicatorPageListener(this));
    }

    protected TabPagerAdapter pagerAdapter;

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The count comes from tabFragments, so tabTitles needs at least as many entries for
            // getViewForTab.
            return tabFragments.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A new TextView is built on every call, and convertView is not reused.
            TextView textView = createTabView(getActivity());
            textView.setText(tabTitles.get(position));
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the same fragment instances that initTabData created once.
            return tabFragments.get(position);
        }
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        // Tab labels are 12 sp, centered, with gray text on the cmm_main_back background, and they
        // fill their cell.
        textView.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
        textView.setBackgroundResource(R.color.cmm_main_back);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 指针回调
     */
    public void onPageScrolled(int previous, int current) {

    }
}
