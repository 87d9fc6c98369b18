/*
 * Base for the ranking screens. It builds three pager tabs, week, month and all, each a
 * RankChildFragment given its type, this fragment as load listener, and its own adapter from
 * getAdapter.
 */
package com.zalbera.rabbit.motorcade;

import android.support.v4.app.Fragment;

import com.zalbera.rabbit.base.BaseViewPagerFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.Arrays;
import java.util.List;

public abstract class BaseRankFragment extends BaseViewPagerFragment implements RankChildFragment.LoadListener {

    /**
     * Types start at 1, so the pager index is type minus one, as getFragmentByType uses.
     */
    public static final int TYPE_WEEK = 1, TYPE_MONTH = 2, TYPE_ALL = 3;
    
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    public List<String> createTitles() {
        return titles;
    }

    @Override
    public List<Fragment> createFragments() {
        return fragments;
    }

    /**
     * createTitles and createFragments return null until this has run.
     */
    @Override
    public void initPages() {
        String[] tabTitles={"周排行","月排行","总排行"};
        titles= Arrays.asList(tabTitles);
        Fragment[] tabs={RankChildFragment.newInstance(TYPE_WEEK,this,getAdapter()),
                RankChildFragment.newInstance(TYPE_MONTH,this ,getAdapter()),
                RankChildFragment.newInstance(TYPE_ALL, this,getAdapter())};
        fragments= Arrays.asList(tabs);
    }

    public Fragment getFragmentByType(int type){
        return fragments.get(type-1);
    }
    
    public abstract UltimateViewAdapter getAdapter();

}
