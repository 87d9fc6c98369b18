/*
 * Screen for offline map data with two tabs: position 0 is the download list (DownloadFragment)
 * and position 1 is the city list (CityListFragment). onCreate binds the views and then calls
 * init. init loads the tab titles first, because the scroll bar width and the adapter count both
 * depend on them, then wires the pager and starts the offline map with a state listener. onStop
 * pauses every city in the map's update list, and onDestroy removes any pending progress update
 * before destroying the map. ProgressUpdater, shared through the progressUpdater field, pushes one
 * progress update to the download tab when the main handler runs it.
 */
package com.zalbera.rabbit.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.MapHelper;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.task.TaskPool;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

import java.util.List;

public class OffLineActivity extends BaseActivity {

    @InjectView(R.id.indicator)
    FixedIndicatorView mIndicator;
    @InjectView(R.id.pager)
    IndexViewPager mPager;
    
    /**
     * Titles from the offline_map_item string array. The field is null until init runs, which is
     * why getCount counts null as zero tabs.
     */
    private String[] tabTitles = null;
    private IndicatorViewPager indicatorViewPager;
    
    private CityListFragment cityListFragment;
    private DownloadFragment downloadFragment;
    
    /**
     * Obtained from MapHelper and destroyed and nulled in onDestroy, so pauseAllUpdates does
     * nothing once teardown has run.
     */
    private MKOfflineMap offlineMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        // Must run before initIndicator and initPager: the bar width divides by tabTitles.length,
        // and getCount reads the same array.
        tabTitles = getResources().getStringArray(R.array.offline_map_item);
        initIndicator();
        initPager();
        initOfflineMap();
    }

    private void initOfflineMap() {
        offlineMap = MapHelper.getOfflineMap();
        offlineMap.init(new OfflineMapStateListener(this));
    }

    private void initPager() {
        indicatorViewPager = new IndicatorViewPager(mIndicator, mPager);
        OffLinePagerAdapter pagerAdapter = new OffLinePagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        // Opens on page 0, the download tab.
        mPager.setCurrentItem(0);
    }

    private void initIndicator() {
        // Each tab gets an equal share of the screen width. For example, a 1080 px screen with 2
        // titles gives a 540 px bar; the value is computed as a double and then truncated.
        int scrollBarWidth = (int) (DisplayUtils.getScreenWidth(this) * 1.0 / tabTitles.length);
        // A bar thickness of 2 dp, converted to pixels for this display.
        int scrollBarHeight = DisplayUtils.dp2px(this, 2.0F);
        int colorNormal = getResources().getColor(R.color.cmm_main_text_gray);
        int colorSelect = getResources().getColor(R.color.cmm_main_red);
        
        // The bar is drawn in the selected colour along the bottom of the indicator.
        ColorBar scrollBar = new ColorBar(this,colorSelect, scrollBarHeight,ScrollBar.Gravity.BOTTOM );
        scrollBar.setWidth(scrollBarWidth);
        mIndicator.setScrollBar(scrollBar);
        //文字渐变色
        OnTransitionTextListener onTransitionListener = new OnTransitionTextListener().setColor(colorSelect, colorNormal);
        mIndicator.setOnTransitionListener(onTransitionListener);
    }
    
    @Override
    protected void onDestroy() {
        // Drops any progress update still queued on the main handler, so ProgressUpdater.run
        // cannot call getUpdateInfo after the map is destroyed below.
        TaskPool.getMainHandler().removeCallbacks(progressUpdater);
        if (offlineMap != null) {
            // Nulling the field after destroy makes the null checks in pauseAllUpdates skip the
            // map from then on.
            offlineMap.destroy();
            offlineMap = null;
        }
        super.onDestroy();
        // Unbinds the views after the superclass teardown.
        ButterKnife.reset(this);
    }
    
    @Override
    protected void onStop() {
        //pause all download tasks
        pauseAllUpdates();
        super.onStop();
    }

    /**
     * Pauses each city that getAllUpdateInfo lists, by its cityID. Nothing happens if the map is
     * gone or the list is null, and an empty list pauses nothing.
     */
    private void pauseAllUpdates() {
        if (offlineMap != null) {
            List<MKOLUpdateElement> datas = offlineMap.getAllUpdateInfo();
            if (datas != null) {
                for (MKOLUpdateElement data : datas) {
                    offlineMap.pause(data.cityID);
                }
            }
        }
    }

    /**
     * Supplies one text tab per title to the indicator and one fragment per position to the pager.
     */
    private class OffLinePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

        public OffLinePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles == null? 0 : tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // convertView is ignored, so a new TextView is built on every call.
            TextView textView = createTabView(OffLineActivity.this);
            textView.setText(tabTitles[position]);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Only positions 0 and 1 get a fragment; any other position returns null, so the
            // offline_map_item array should hold at most two titles.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // Returns the same DownloadFragment every time, and this is also the instance
                    // ProgressUpdater reads through the downloadFragment field.
                    fragment = getDownloadFragment();
                    break;
                case 1:
                    fragment = getCityListFragment();
                    break;
            }
            return fragment;
            
        }
        
        private TextView createTabView(Context context) {
            TextView textView = new TextView(context);
            // The tab fills the width and wraps its content height, and its text is centred
            // horizontally only.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
            textView.setBackgroundResource(R.color.cmm_main_back);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setLayoutParams(layoutParams);
            return textView;
            
        }
        
    }

    /**
     * Creates the fragment on first use and returns that same instance afterwards.
     */
    private CityListFragment getCityListFragment() {
        if (cityListFragment == null) {
            cityListFragment = new CityListFragment();
        }
        return cityListFragment;
    }

    /**
     * Also sets the field that ProgressUpdater checks, so progress updates are dropped until the
     * pager has asked for the download tab.
     */
    private DownloadFragment getDownloadFragment() {
        if (downloadFragment == null) {
            downloadFragment = new DownloadFragment();
        }
        return downloadFragment;
    }
    
    /**
     * Runnable for the main handler that pushes one download progress update to the download tab.
     * Type and state are -1 until setIndexes is called.
     */
    class ProgressUpdater implements Runnable {
        /**
         * Handed unchanged to DownloadFragment.onDownloadUpdate.
         */
        int type = -1;
        /**
         * Passed to offlineMap.getUpdateInfo to pick the entry whose update info is delivered.
         */
        int state = -1;
        
        /**
         * run uses whatever values were stored last, so a second call before a queued run replaces
         * the pending pair.
         */
        public void setIndexes(int type,int state){
            this.type = type;
            this.state = state;
        }
        
        @Override
        public void run() {
            // Removes any other queued posts of this same runnable, so several posts collapse into
            // one delivery.
            TaskPool.getMainHandler().removeCallbacks(this);
            // Skipped while the download tab has not been created yet.
            if (downloadFragment != null) {
                MKOLUpdateElement data = offlineMap.getUpdateInfo(state);
                downloadFragment.onDownloadUpdate(type, data);
            }
        }
    }
    
    /**
     * One shared instance, which onDestroy removes from the main handler by this reference.
     */
    ProgressUpdater progressUpdater = new ProgressUpdater();
}
