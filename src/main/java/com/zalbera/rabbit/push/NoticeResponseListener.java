/*
 * Fills the notice dialog when the list request succeeds: it hides the progress bar, then either
 * shows the empty text or hands the array to the adapter, reveals the list and resets the
 * unread-notice count to 0.
 */
package com.zalbera.rabbit.push;

import android.view.View;

import com.android.volley.Response;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.NoticeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class NoticeResponseListener implements Response.Listener<WebResult<NoticeResult>> {
    final NoticeDialog dialog;

    NoticeResponseListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onResponse(WebResult<NoticeResult> response) {
        handleResult(response);
    }

    public void handleResult(WebResult<NoticeResult> response) {
        dialog.progressBar.setVisibility(View.GONE);
        // A null response or null data leaves only the progress bar hidden, with no list and no
        // empty text.
        if (response != null) {
            NoticeResult notices = response.getData();
            if (notices != null) {
                // Only a null list counts as empty; an empty array takes the other branch, shows
                // an empty list and still zeroes the unread count.
                if (notices.list == null) {
                    dialog.emptyView.setVisibility(View.VISIBLE);
                } else {
                    dialog.emptyView.setVisibility(View.GONE);
                    dialog.adapter.setNotices(notices.list);
                    dialog.noticeList.setVisibility(View.VISIBLE);
                    dialog.adapter.notifyDataSetChanged();
                    InitDataManager.getInstance().setUnreadNoticeNum(0);
                }
            }
        }
    }
}
