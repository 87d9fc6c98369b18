/*
 * Debounced click handler for the protocol text. It forwards to RegisterActivity.onClick, which
 * opens the user agreement page bundled in the app.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ProtocolClickListener extends DebouncingOnClickListener {
  final RegisterActivity activity;

  ProtocolClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
