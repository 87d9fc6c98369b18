/*
 * Binds the required pager and indicator of a RecordFragment by id and nulls both on reset, after
 * which getPager returns null.
 */
package com.zalbera.rabbit.record;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class RecordFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.record.RecordFragment> {
    public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.record.RecordFragment target, Object source) {
        target.pager = (com.shizhefei.view.viewpager.IndexViewPager) finder.findRequiredView(
                source, R.id.pager, "field 'pager'");
        target.indicator = (com.shizhefei.view.indicator.FixedIndicatorView) finder.findRequiredView(
                source, R.id.cmm_indicator, "field 'indicator'");
    }

    public void reset(com.zalbera.rabbit.record.RecordFragment target) {
        target.pager = null;
        target.indicator = null;
    }
}
