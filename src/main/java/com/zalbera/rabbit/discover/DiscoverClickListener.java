/*
 * Passes each click that ButterKnife's DebouncingOnClickListener lets through, along with the
 * clicked view, to DiscoverFragment.click.
 */
package com.zalbera.rabbit.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DiscoverClickListener extends DebouncingOnClickListener {
  final DiscoverFragment fragment;

  DiscoverClickListener(DiscoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View v) {
    fragment.click(v);
  }
}
