/*
 * Delegates debounced clicks to NextRegisterActivity.click(view), the same handler the other
 * NextRegister listeners call.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NextRegisterHeadClickListener extends DebouncingOnClickListener {
  final NextRegisterActivity activity;

  NextRegisterHeadClickListener(NextRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.click(view);
  }
}
