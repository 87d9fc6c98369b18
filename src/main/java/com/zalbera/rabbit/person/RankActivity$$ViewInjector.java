/*
 * Butter Knife injector for RankActivity: inject finds the required list view by id and stores it
 * in listView, and reset sets that field back to null.
 */
package com.zalbera.rabbit.person;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class RankActivity$$ViewInjector implements ButterKnife.Injector<RankActivity> {
    public void inject(ButterKnife.Finder paramFinder, final RankActivity paramRankActivity, Object paramObject)
    {
        paramRankActivity.listView = ((ListView)paramFinder.findRequiredView(paramObject, R.id.listView, "field 'listView'"));
    }

    public void reset(RankActivity paramRankActivity)
    {
        paramRankActivity.listView = null;
    }
}
