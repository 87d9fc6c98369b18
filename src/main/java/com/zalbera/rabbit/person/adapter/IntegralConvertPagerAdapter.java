/*
 * Supplies the two tabs of an indicator-backed fragment pager: page 0 holds an
 * IntegralConvertFragment built with 1, and page 1 one built with 2. Each fragment is created on
 * first request and cached in a SparseArray, so the tab views and the pager share one instance for
 * the adapter's lifetime.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.person.IntegralConvertFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class IntegralConvertPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public IntegralConvertPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context=context;
    }
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup viewGroup) {
        TextView textView = UiHelper.createSmallTextView(context);
        // Asks the page's fragment for its title, creating the fragment if it doesn't exist yet;
        // the cast requires it to be a BaseFragment.
        textView.setText(((BaseFragment)getFragmentForPage(position)).getPageTitle(context));
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        if(fragments.get(position) == null){
            Fragment fragment = null;
            if(position == 0){
                fragment = IntegralConvertFragment.newInstance(1);
            }else {
                fragment = IntegralConvertFragment.newInstance(2);
            }
            fragments.put(position,fragment);
        }
        return fragments.get(position);
    }
}
