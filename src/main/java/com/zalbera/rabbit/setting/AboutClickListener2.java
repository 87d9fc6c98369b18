/*
 * Forwards a debounced click to AboutActivity.click, with ButterKnife's base class dropping rapid
 * repeat taps before doClick runs.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AboutClickListener2 extends DebouncingOnClickListener {
  final AboutActivity activity;

  AboutClickListener2(AboutActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    activity.click(p0);
  }
}
