/*
 * When the notice-list request fails, hides only the progress bar; the list stays invisible and
 * the empty text hidden, so the dialog shows neither rows nor the empty message.
 */
package com.zalbera.rabbit.push;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoticeErrorListener implements Response.ErrorListener {
    final NoticeDialog dialog;

    NoticeErrorListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.progressBar.setVisibility(View.GONE);
    }


}
