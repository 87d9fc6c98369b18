/*
 * Butter Knife debouncing listener that forwards each accepted click to CommentFragment.onClick,
 * so rapid repeat taps are filtered out first.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommentFragmentClickListener extends DebouncingOnClickListener {
  final CommentFragment fragment;

  CommentFragmentClickListener(CommentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onClick(v);
  }
}
