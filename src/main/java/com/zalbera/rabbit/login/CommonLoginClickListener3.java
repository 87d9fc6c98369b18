/*
 * Butter Knife's debouncing base filters quick repeat clicks. The rest reach
 * CommonLoginActivity.click(view) with the clicked view.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommonLoginClickListener3 extends DebouncingOnClickListener {
  final CommonLoginActivity activity;

  CommonLoginClickListener3(CommonLoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.click(view);
  }
}
