/*
 * Binds the required iv_left ImageView of a MapWapperFragment from the source and clears it again
 * on reset.
 */
package com.zalbera.rabbit.record;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MapWapperFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.record.MapWapperFragment> {
    public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.record.MapWapperFragment target, Object source) {
        target.iv_left = (android.widget.ImageView) finder.findRequiredView(
                source, R.id.iv_left, "field 'iv_left'");
    }

    public void reset(com.zalbera.rabbit.record.MapWapperFragment target) {
        target.iv_left = null;
    }
}
