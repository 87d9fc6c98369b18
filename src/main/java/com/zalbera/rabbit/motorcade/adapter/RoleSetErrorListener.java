/*
 * On a failed role-change request, only hides the loading indicator shown by
 * KickOrRoleClickListener; the member's role in the list is left unchanged.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.base.BaseActivity;

class RoleSetErrorListener implements Response.ErrorListener {
    final KickOrRoleClickListener owner;

    RoleSetErrorListener(KickOrRoleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseActivity.showLoading(false);
    }
}
