/*
 * Passes each debounced click to NextRegisterActivity.click(view). Butter Knife's base drops rapid
 * repeat taps.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NextRegisterMainClickListener extends DebouncingOnClickListener {
  final NextRegisterActivity activity;

  NextRegisterMainClickListener(NextRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.click(view);
  }
}
