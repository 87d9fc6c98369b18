/*
 * Receives the follow request's reply, stores the new follow status on the clicked row's user and
 * refreshes the list, or shows the server message.
 */
package com.zalbera.rabbit.book.adapter;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class FocusResponseListener implements Response.Listener {
    final FocusClickListener holder;

    FocusResponseListener(FocusClickListener FCL) {
        holder = FCL;
    }

    @Override
    public void onResponse(Object o) {
        // Unchecked cast: the request must deliver a WebResult of FocuResult.
        handleFocusResult((WebResult<FocuResult>) o);
    }

    public void handleFocusResult(WebResult<FocuResult> result) {
        // Status 0 is success; every other status only shows the message.
        if (result.getStatus() == 0) {
            holder.holder.user.followStatus = result.getData().getFollowStatus();
            // Refreshes the whole adapter, not just the one row.
            holder.holder.adapter.notifyDataSetChanged();
        } else {
            UiHelper.showToast(result.getMessage());
        }
    }
}
