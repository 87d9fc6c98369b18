/*
 * Turns a chosen reason into a report request: the item's code plus the dialog's current targetId
 * and type go to reportService along with the result callbacks.
 */
package com.zalbera.rabbit.widget.common;

import android.view.View;

class ReportItemClickListener implements ListDialog.OnItemClickListener {

final ReportDialog dialog;

  ReportItemClickListener(ReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(View view, ListDialog.ListItem item) {
    if (item != null) {
      // 提交举报
      dialog.reportService.request(item.getValue(), dialog.targetId, dialog.type, new ReportResponseListener(this),new ReportErrorListener(this));
      dialog.dismiss();
    }
  }
}
