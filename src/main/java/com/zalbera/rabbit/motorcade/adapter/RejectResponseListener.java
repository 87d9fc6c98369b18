/*
 * Handles the reply to a reject request, reaching the apply adapter through RejectClickListener
 * and ApplyOptionsClickListener.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class RejectResponseListener implements Response.Listener<WebResult<Object>> {
    final RejectClickListener owner;

    RejectResponseListener(RejectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WebResult<Object> response) {
        // Status 0 sets the apply's status to -1, which also stops ApplyOptionsClickListener from
        // opening its popup again, then redraws and refreshes the red dot.
        if (response.getStatus() == 0) {
            owner.owner.owner.applies.get(owner.owner.position).status = -1;
            owner.owner.owner.notifyDataSetChanged();
            owner.owner.owner.updateRedDot();
        } else {
            UiHelper.showToast(response.getMessage());
        }
    }
}
