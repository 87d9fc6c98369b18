/*
 * Forwards debounced taps to DownloadFragment.click with the tapped view; it keeps no state
 * besides the fragment.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DownloadTapListener extends DebouncingOnClickListener {
  final DownloadFragment fragment;

  DownloadTapListener(DownloadFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.click(view);
  }
}
