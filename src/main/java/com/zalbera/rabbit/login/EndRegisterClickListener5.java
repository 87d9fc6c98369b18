/*
 * Forwards debounced clicks to EndRegisterActivity.click(view). Repeat taps in quick succession
 * are dropped by the base class.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class EndRegisterClickListener5 extends DebouncingOnClickListener {
  final EndRegisterActivity activity;

  EndRegisterClickListener5(EndRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.click(view);
  }
}
