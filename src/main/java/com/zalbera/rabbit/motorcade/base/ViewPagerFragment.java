package com.zalbera.rabbit.motorcade.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * A ranking pager: an optional header, the current/history period switch, the tabs and their
 * PagerFragments, all fed by one PageLoader. Subclasses make the loader and titles in
 * setupContent(), the pages in loadContent(), and fill the header in initData().
 */
public abstract class ViewPagerFragment extends BaseFragment {
    protected View headerView;
    protected PageLoader pageLoader;

    private FrameLayout headerLayout;
    private View mainTab;
    private TextView currentRankText;
    private TextView historyRankText;
    private FixedIndicatorView indicatorView;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorPager;
    private PagesAdapter pagesAdapter;
    private String[] titles;
    private PagerFragment[] pages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_rank_viewpager, container, false);
        headerLayout = (FrameLayout) view.findViewById(R.id.fl_rank_header);
        mainTab = view.findViewById(R.id.ll_rank_period);
        currentRankText = (TextView) view.findViewById(R.id.tv_rank_current);
        historyRankText = (TextView) view.findViewById(R.id.tv_rank_history);
        indicatorView = (FixedIndicatorView) view.findViewById(R.id.cmm_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.vp_content);
        currentRankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCurrentRankClick(v);
            }
        });
        historyRankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHistoryRankClick(v);
            }
        });
        // The loader and titles come first: the header and the pages use them.
        setupContent();
        setupIndicator();
        loadContent();
        mainTab.setVisibility(isMainTabVisible() ? View.VISIBLE : View.GONE);
        currentRankText.setSelected(true);
        initData();
        return view;
    }

    /** Makes the loader (setPageLoader) and the tab titles (setTitles). */
    protected abstract void setupContent();

    /** Makes the pages (setPages). */
    protected abstract void loadContent();

    /** Styles the tabs; subclasses add their header here. */
    protected void setupIndicator() {
        int normalColor = getResources().getColor(R.color.cmm_main_text_gray);
        int selectColor = getResources().getColor(R.color.cmm_main_red);
        ColorBar scrollBar = new ColorBar(getActivity(), selectColor, DisplayUtils.dp2px(getActivity(), 2), ScrollBar.Gravity.BOTTOM);
        scrollBar.setWidth(DisplayUtils.dp2px(getActivity(), 70));
        indicatorView.setScrollBar(scrollBar);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, normalColor));
        indicatorPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                onPageChanged(preItem, currentItem);
            }
        });
    }

    /** Fills the views once the pages exist. */
    public void initData() {
    }

    public void onPageChanged(int previousPosition, int currentPosition) {
    }

    /** The current period: the loader's currentPage 1. */
    public void onCurrentRankClick(View view) {
        pageLoader.currentPage = 1;
        currentRankText.setSelected(true);
        historyRankText.setSelected(false);
    }

    /** The previous period: the loader's currentPage 2. */
    public void onHistoryRankClick(View view) {
        pageLoader.currentPage = 2;
        currentRankText.setSelected(false);
        historyRankText.setSelected(true);
    }

    /** Whether the current/history switch shows. */
    public boolean isMainTabVisible() {
        return true;
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        if (pagesAdapter != null) {
            pagesAdapter.notifyDataSetChanged();
        }
    }

    public void setPages(PagerFragment[] pages) {
        this.pages = pages;
        pagesAdapter = new PagesAdapter(getChildFragmentManager());
        indicatorPager.setAdapter(pagesAdapter);
    }

    public PagerFragment[] getPages() {
        return pages;
    }

    public int getCurrentPosition() {
        return indicatorPager != null ? indicatorPager.getCurrentItem() : 0;
    }

    public PagerFragment getCurrentPage() {
        return pages != null && getCurrentPosition() < pages.length ? pages[getCurrentPosition()] : null;
    }

    /** Redraws every page's rows. */
    public void notifyDataChanged() {
        if (pages != null) {
            for (PagerFragment page : pages) {
                if (page != null && page.createAdapter() != null) {
                    page.createAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /** Puts the given layout in the header frame; headerView holds it. */
    public void addHeaderView(int layoutRes, ViewGroup.LayoutParams params) {
        headerView = LayoutInflater.from(getActivity()).inflate(layoutRes, headerLayout, false);
        if (params != null) {
            headerLayout.addView(headerView, params);
        } else {
            headerLayout.addView(headerView);
        }
    }

    private class PagesAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView textView = UiHelper.createTabTextView(getActivity());
            if (titles != null && position < titles.length) {
                textView.setText(titles[position]);
            }
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return pages[position];
        }
    }
}
