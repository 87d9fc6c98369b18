/*
 * Help screen with four tabs, each showing a bundled HTML asset page inside a PushWebFragment.
 * onCreateView inflates the layout, binds the views, sets the action bar title and clears
 * InitDataManager's preference flag, then builds the indicator and pager. The first tab shown is
 * chosen from Build.BRAND and Build.MANUFACTURER. newInstance stores an isFirstUse argument, which
 * swaps the up icon for a clear icon.
 */
package com.zalbera.rabbit.setting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.push.PushWebFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

public class SetHelpFragment extends BaseFragment {

    @InjectView(R.id.indicator)
    FixedIndicatorView indicator;
    @InjectView(R.id.pager)
    IndexViewPager pager;

    private IndicatorViewPager indicatorViewPager;
    private HelpPagerAdapter pagerAdapter;
    
    /**
     * A fragment made with the plain constructor has no arguments, so it behaves as not first use.
     */
    public static SetHelpFragment newInstance(boolean isFirstUse) {
        Bundle b = new Bundle();
        b.putBoolean("isFirstUse", isFirstUse);
        SetHelpFragment fragment = new SetHelpFragment();
        fragment.setArguments(b);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the fragment manager.
        View root = inflater.inflate(R.layout.act_sethelp, null, false);
        ButterKnife.inject(this, root);
        // The title and icon are applied only when the host provides an action bar.
        if (getActionBar()!=null) {
            getActionBar().setTitle("使用帮助");
            // If the arguments are missing or isFirstUse is false, the default up indicator stays.
            if (getArguments()!=null && getArguments().getBoolean("isFirstUse")) {
                getActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_clear_mtrl_alpha);
            }
        }
        // Clearing this flag is what keeps SettingActivity from showing ivStar next time, since
        // initViews shows it only while getPreferenceFlag is true.
        InitDataManager.getInstance().setPreferenceFlag(false);
        initIndicator();
        return root;
    }
    
    private void initIndicator() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 70 dp and 2 dp are converted to pixels, adding 0.5 before truncating so they round to
        // nearest. At density 3.0 this gives 210 px and 6 px.
        int scrollBarWidth = (int) (70 * dm.density + 0.5);
        int scrollBarHeight = (int) (2 * dm.density + 0.5);
        int colorNormal = getResources().getColor(R.color.cmm_main_text_gray);
        int colorSelect  = getResources().getColor(R.color.cmm_main_red);
        
        // The bar is drawn in the selected colour along the bottom of the indicator.
        ColorBar scrollBar = new ColorBar(getActivity(), colorSelect, scrollBarHeight, ScrollBar.Gravity.BOTTOM);
        scrollBar.setWidth(scrollBarWidth);
        indicator.setScrollBar(scrollBar);
        //文字渐变色
        OnTransitionTextListener onTransitionListener = new OnTransitionTextListener().setColor(colorSelect, colorNormal);
        indicator.setOnTransitionListener(onTransitionListener);
        
        // Uses the child fragment manager, because the pages are nested inside this fragment.
        indicatorViewPager = new IndicatorViewPager(indicator, pager);
        pagerAdapter = new HelpPagerAdapter(getChildFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        // The starting tab comes from the brand, then the manufacturer. An exact lowercase match
        // against one of three names selects tab 0, 1 or 2, in the same order as the asset pages
        // in getFragmentForPage. If neither value matches, tab 3 is used. Earlier checks win: for
        // example, a brand matching the second name opens tab 1 even if the manufacturer matches
        // the third.
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        // When both values are empty, tab 3 is chosen without trying any name.
        if (TextUtils.isEmpty(brand) && TextUtils.isEmpty(manufacturer))
            indicatorViewPager.setCurrentItem(3, true);
        else if ((!TextUtils.isEmpty(brand) && brand.toLowerCase().equals("huawei")) || (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().equals("huawei")))
            indicatorViewPager.setCurrentItem(0, true);
        else if ((!TextUtils.isEmpty(brand) && brand.toLowerCase().equals("xiaomi")) || (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().equals("xiaomi")))
            indicatorViewPager.setCurrentItem(1, true);
        else if ((!TextUtils.isEmpty(brand) && brand.toLowerCase().equals("meizu")) || (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().equals("meizu")))
            indicatorViewPager.setCurrentItem(2, true);
        else
            indicatorViewPager.setCurrentItem(3, true);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound views stay referenced until the fragment itself is destroyed, not just its
        // view.
        ButterKnife.reset(this);
    }
    
    /**
     * Fixed at four tabs, with labels and pages both indexed 0 to 3.
     */
    private class HelpPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{
        
        private FragmentManager fragmentManager;

        public HelpPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // convertView is ignored, so each call builds a new TextView.
            TextView textView = createTabView(getActivity());
            // The labels follow the same order as the asset pages chosen in getFragmentForPage.
            switch (position) {
                case 0:
                    textView.setText("华为");
                    break;
                case 1:
                    textView.setText("小米");
                    break;
                case 2:
                    textView.setText("魅族");
                    break;
                case 3:
                    textView.setText("其它");
                    break;
            }
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new page fragment is built on every call. Its url argument names a file under
            // android_asset, and a position outside 0 to 3 gets only the title, with no url.
            PushWebFragment f = new PushWebFragment();
            Bundle b = new Bundle();
            if (position == 0)
                b.putString("url", "file:///android_asset/huawei.html");
            else if (position == 1)
                b.putString("url", "file:///android_asset/mi.html");
            else if (position == 2)
                b.putString("url", "file:///android_asset/meizu.html");
            else if (position == 3)
                b.putString("url", "file:///android_asset/other.html");
            // All four pages share the same title text as the action bar.
            b.putString("title", "使用帮助");
            f.setArguments(b);
            return f;
        }

        private TextView createTabView(Context context) {
            final TextView textView = new TextView(context);
            // The tab fills its cell in both directions and its 12 sp text is centred both ways,
            // unlike OffLineActivity's 16 sp tabs, which wrap their height and centre horizontally
            // only.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            textView.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
            textView.setBackgroundResource(R.color.cmm_main_back);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            return textView;
        }
    }
}
