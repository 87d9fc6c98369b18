/*
 * Handles the join reply from JoinTeamClickListener, changing the invite row's cancelView in place
 * rather than redrawing the list.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class JoinResponseListener implements Response.Listener<WebResult<Object>> {
    final JoinTeamClickListener owner;

    JoinResponseListener(JoinTeamClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WebResult<Object> response) {
        // Dismissed before any check so the dialog closes even for a null response.
        if (owner.owner.adapter.progressDialog != null) {
            owner.owner.adapter.progressDialog.dismiss();
        }
        if (response != null) {
            if (response.getStatus() == 0) {
                // Status 0 lowers the pending-invite counter, never below 0, then shows the join
                // success toast and turns cancelView into a plain joined label by clearing its
                // background.
                int num = InitDataManager.getInstance().getTeamInviteToDoNum();
                if(num>0){
                    InitDataManager.getInstance().setTeamInviteToDoNum(num - 1);
                }
                UiHelper.showToastRes(R.string.motorcade_join_success);
                owner.owner.cancelView.setBackgroundResource(0);
                owner.owner.cancelView.setText(R.string.motorcade_joined);
            } else {
                UiHelper.showToast(response.getMessage());
            }
        }
    }
}
