/*
 * Copies the three views FindFriendActivity needs out of its inflated layout into its fields by
 * resource id, and clears those fields again on reset.
 */
package com.zalbera.rabbit.discover;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class FindFriendActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.discover.FindFriendActivity> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here, with the quoted
   * field name in the error, instead of leaving a null field.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.discover.FindFriendActivity target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.commonToolbar = (Toolbar) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.flFragment = (FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'flFragment'");
  }

  /**
   * Nulls the same three fields so the views are no longer held once the activity is torn down.
   */
  public void reset(com.zalbera.rabbit.discover.FindFriendActivity target) {
    target.tvTitle = null;
    target.commonToolbar = null;
    target.flFragment = null;
  }
}
