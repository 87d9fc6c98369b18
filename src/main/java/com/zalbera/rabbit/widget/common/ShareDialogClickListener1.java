/*
 * Passes debounced clicks to ShareDialog.OnClick with the clicked view; taps repeated in quick
 * succession are dropped.
 */
package com.zalbera.rabbit.widget.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShareDialogClickListener1 extends DebouncingOnClickListener {
  final ShareDialog dialog;

  ShareDialogClickListener1(ShareDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void doClick(View p0) {
    dialog.OnClick(p0);
  }
}
