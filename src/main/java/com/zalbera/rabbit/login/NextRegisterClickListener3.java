package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife's debouncing base drops repeat clicks before activity.click runs.
 */
final class NextRegisterClickListener3 extends DebouncingOnClickListener {
  final NextRegisterActivity activity;

  NextRegisterClickListener3(NextRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.click(view);
  }
}
