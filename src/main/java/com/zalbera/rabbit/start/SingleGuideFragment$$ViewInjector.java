/*
 * Binds SingleGuideFragment's banner. inject finds the view with id banner in the source and casts
 * it to SimpleDraweeView, failing if it is missing. reset nulls the field.
 */
package com.zalbera.rabbit.start;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class SingleGuideFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.start.SingleGuideFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.start.SingleGuideFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (com.facebook.drawee.view.SimpleDraweeView) view;
  }

  public void reset(com.zalbera.rabbit.start.SingleGuideFragment target) {
    target.banner = null;
  }
}
