/*
 * Debounced click listener; each click that gets through is passed with its view to
 * DownloadFragment.click.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DownloadButtonListener extends DebouncingOnClickListener {
  final DownloadFragment fragment;

  DownloadButtonListener(DownloadFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.click(view);
  }
}
