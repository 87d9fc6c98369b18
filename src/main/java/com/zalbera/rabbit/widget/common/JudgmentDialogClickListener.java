/*
 * Sends debounced clicks to JudgmentDialog.OnClick with the clicked view unchanged, so repeat taps
 * arriving together reach the dialog once.
 */
package com.zalbera.rabbit.widget.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class JudgmentDialogClickListener extends DebouncingOnClickListener {
  final JudgmentDialog dialog;

  JudgmentDialogClickListener(JudgmentDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void doClick(View v) {
    dialog.OnClick(v);
  }
}
