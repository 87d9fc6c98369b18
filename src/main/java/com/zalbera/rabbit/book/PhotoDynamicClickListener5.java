/*
 * Butter Knife debouncing listener that passes accepted clicks on its bound view to
 * PhotoDynamicActivity.click once repeat taps are filtered out.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PhotoDynamicClickListener5 extends DebouncingOnClickListener {
  final PhotoDynamicActivity activity;

  PhotoDynamicClickListener5(PhotoDynamicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.click(p0);
  }
}
