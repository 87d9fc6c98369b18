/*
 * Hands each debounced click to AboutActivity.click with the clicked view, leaving rapid repeat
 * filtering to ButterKnife's base class.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AboutClickListener5 extends DebouncingOnClickListener {
  final AboutActivity activity;

  AboutClickListener5(AboutActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    activity.click(p0);
  }
}
