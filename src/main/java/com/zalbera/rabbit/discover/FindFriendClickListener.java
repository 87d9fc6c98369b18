/*
 * Sends each debounced click, with its view, to FindFriendFragment.onClick, which holds all the
 * handling for the views it serves.
 */
package com.zalbera.rabbit.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FindFriendClickListener extends DebouncingOnClickListener {
  final FindFriendFragment target;

  FindFriendClickListener(FindFriendFragment target) {
    this.target = target;
  }

  @Override public void doClick(View v) {
    target.onClick(v);
  }
}
