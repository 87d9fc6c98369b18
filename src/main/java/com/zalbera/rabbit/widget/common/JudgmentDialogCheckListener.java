/*
 * Relays a compound button's new checked state to a JudgmentDialog.CheckChangedListener; only the
 * boolean is passed on, not the button.
 */
package com.zalbera.rabbit.widget.common;

import android.widget.CompoundButton;

class JudgmentDialogCheckListener implements CompoundButton.OnCheckedChangeListener {

final JudgmentDialog dialog;
final JudgmentDialog.CheckChangedListener listener;

  JudgmentDialogCheckListener(JudgmentDialog dialog, JudgmentDialog.CheckChangedListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // With no listener registered, check changes are ignored instead of throwing.
    if(listener!=null)listener.onCheckChanged(isChecked);
  }
}
