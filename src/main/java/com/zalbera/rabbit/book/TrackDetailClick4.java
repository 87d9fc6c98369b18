/*
 * Hands a debounced click to the fragment's common onClick method, where the View argument selects
 * the action.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TrackDetailClick4 extends DebouncingOnClickListener {
  final TrackDetailFragment fragment;

  TrackDetailClick4(TrackDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
