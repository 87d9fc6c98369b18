/*
 * Closes the RecordActivity on click; the Butter Knife base class calls doClick only for clicks it
 * does not debounce.
 */
package com.zalbera.rabbit.record;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RecordCloseClickListener extends DebouncingOnClickListener {
  final RecordActivity activity;

  RecordCloseClickListener(RecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.close();
  }
}
