/*
 * Handles the reply to a refuse-invite request from RefuseInviteClickListener, updating the invite
 * row and the adapter's menu item in place.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class RefusedStatusListener implements Response.Listener<WebResult<Object>> {
    final RefuseInviteClickListener owner;

    RefusedStatusListener(RefuseInviteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WebResult<Object> response) {
        if (owner.holder.adapter.progressDialog != null) {
            owner.holder.adapter.progressDialog.dismiss();
        }
        // The background is cleared for any response, null or failed included.
        owner.holder.cancelView.setBackgroundResource(0);
        if (response != null) {
            // Status 0 labels the row as refused in gray, hides its dot, hides the adapter's menu
            // item and closes the holder's popup; other statuses toast the message.
            if (response.getStatus() == 0) {
                owner.holder.cancelView.setText(R.string.motorcade_refused);
                owner.holder.dot.setVisibility(View.GONE);
                owner.holder.cancelView.setTextColor(owner.holder.adapter.context.getResources().getColor
                        (R.color.cmm_main_text_gray));
                owner.holder.adapter.menuItem.setVisible(false);
                owner.holder.popup.dismiss();
            } else {
                UiHelper.showToast(response.getMessage());
            }
        }
    }
}
