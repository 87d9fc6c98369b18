/*
 * Passes each click that DebouncingOnClickListener lets through to AboutActivity.click, together
 * with the view that was clicked.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AboutClickListener extends DebouncingOnClickListener {
  final AboutActivity activity;

  AboutClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(
    View view) {
    activity.click(view);
  }
}
