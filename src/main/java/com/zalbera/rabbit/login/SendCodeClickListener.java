/*
 * Debounced click handler for the send-code button. It forwards to RegisterActivity.onClick, which
 * checks the phone number and requests a code.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendCodeClickListener extends DebouncingOnClickListener {
  final RegisterActivity activity;

  SendCodeClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
