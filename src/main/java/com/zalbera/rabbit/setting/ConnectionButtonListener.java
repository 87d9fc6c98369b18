/*
 * Debounced click listener that hands each accepted click, with the clicked view, to the
 * activity's onclick method.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ConnectionButtonListener extends DebouncingOnClickListener {
  final ConnectionActivity activity;

  ConnectionButtonListener(ConnectionActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onclick(view);
  }
}
