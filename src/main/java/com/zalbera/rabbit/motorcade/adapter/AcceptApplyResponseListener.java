/*
 * Handles the reply to the accept request sent by AcceptApplyClickListener.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

class AcceptApplyResponseListener implements Response.Listener<WebResult<Object>> {
    final AcceptApplyClickListener owner;

    AcceptApplyResponseListener(AcceptApplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WebResult<Object> response) {
        // On status 0 the clicked apply is set to status 1 and the list redrawn, CodedValue 305 is
        // posted on the default EventBus and the red dot refreshed; other statuses toast the
        // server message.
        if (response.getStatus() == 0) {
            owner.owner.applies.get(owner.position).status = 1;
            owner.owner.notifyDataSetChanged();
            EventBus.getDefault().post(new CodedValue(305));
            owner.owner.updateRedDot();
        } else {
            UiHelper.showToast(response.getMessage());
        }
    }
}
