/*
 * Debounced click handler for the register button. It forwards to RegisterActivity.onClick, which
 * checks the input and sends the register request.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RegisterButtonClickListener extends DebouncingOnClickListener {
  final RegisterActivity activity;

  RegisterButtonClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
