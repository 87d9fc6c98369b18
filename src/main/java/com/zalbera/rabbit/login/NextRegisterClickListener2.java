package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base class filters rapid repeat clicks before activity.click.
 */
final class NextRegisterClickListener2 extends DebouncingOnClickListener {
  final NextRegisterActivity activity;

  NextRegisterClickListener2(NextRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.click(view);
  }
}
