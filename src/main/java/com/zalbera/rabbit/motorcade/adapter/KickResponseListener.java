/*
 * Handles the kick reply, reaching the member adapter through KickConfirmListener,
 * KickClickListener and MemberOptionsClickListener.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

class KickResponseListener implements Response.Listener<WebResult<Object>> {
    final KickConfirmListener owner;

    KickResponseListener(KickConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WebResult<Object> response) {
        // Hidden first, so it closes whatever the status.
        BaseActivity.showLoading(false);
        if (response.getStatus() == 0) {
            // On status 0 the member is removed by the captured position, the list redrawn and
            // CodedValue 304 carrying the response data posted; a failure toasts only a non-null
            // message.
            owner.owner.owner.owner.members.remove(owner.owner.owner.position);
            owner.owner.owner.owner.notifyDataSetChanged();
            CodedValue codedValue = new CodedValue(304,response.getData());
            EventBus.getDefault().post(codedValue);
        } else {
            if(response.getMessage()!=null){
                UiHelper.showToast(response.getMessage());
            }
        }
    }
}
