/*
 * Handles the reply to a role-change request from KickOrRoleClickListener, updating the member's
 * role locally instead of reloading.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.motorcade.event.MotorcadeRoles;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class RoleSetResponseListener implements Response.Listener<WebResult<Object>> {
    final KickOrRoleClickListener owner;

    RoleSetResponseListener(KickOrRoleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WebResult<Object> response) {
        BaseActivity.showLoading(false);
        if (response.getStatus() == 0) {
            UiHelper.showToastRes(R.string.set_mamange_success);
            // The new role is MotorcadeRoles.roleLevel applied to the current role, so the local
            // value depends on that mapping, not on data in the response; the list is then
            // redrawn.
            owner.owner.owner.members.get(owner.owner.position).setMyrole(
                    MotorcadeRoles.roleLevel(owner.owner.owner.members.get(owner.owner.position).getMyrole()));
            owner.owner.owner.notifyDataSetChanged();
        } else {
            if(response.getMessage()!=null){
                UiHelper.showToast(response.getMessage());
            }
        }
    }
}
