/*
 * Confirming the notice dialog shows a submitting progress text and calls
 * TeamRequests.deleteNotice for the fragment's notice. The fragment receives both the success and
 * the error callback.
 */
package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TeamRequests;

class NoticeSubmitDialogListener implements DialogInterface.OnClickListener {
    final NoticeFragment fragment;

    NoticeSubmitDialogListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showProgress("提交中...");
        // The request is tagged with this listener's toString().
        TeamRequests.deleteNotice(RabbitDb.getAccessToken(), toString(), fragment.notice.getId() + "", fragment, fragment);
    }
}
