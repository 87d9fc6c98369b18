/*
 * Wraps DiscoverFragment so that a debounced click calls DiscoverFragment.click with the clicked
 * view, which then decides by that view what to do.
 */
package com.zalbera.rabbit.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DiscoverFourthClickListener extends DebouncingOnClickListener {
  final DiscoverFragment fragment;

  DiscoverFourthClickListener(DiscoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View v) {
    fragment.click(v);
  }
}
