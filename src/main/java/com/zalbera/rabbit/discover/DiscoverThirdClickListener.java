/*
 * Routes a debounced click straight to DiscoverFragment.click with the clicked view; it adds no
 * logic of its own beyond that hand-off.
 */
package com.zalbera.rabbit.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DiscoverThirdClickListener extends DebouncingOnClickListener {
  final DiscoverFragment fragment;

  DiscoverThirdClickListener(DiscoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View v) {
    fragment.click(v);
  }
}
