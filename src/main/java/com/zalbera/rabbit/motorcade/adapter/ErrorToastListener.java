/*
 * Error callback for a refuse-invite request from RefuseInviteClickListener: it dismisses the
 * adapter's progress dialog if one is showing, then toasts the Volley error's message.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.util.UiHelper;

class ErrorToastListener implements Response.ErrorListener {
    final RefuseInviteClickListener owner;

    ErrorToastListener(RefuseInviteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.holder.adapter.progressDialog != null) {
            owner.holder.adapter.progressDialog.dismiss();
        }
        UiHelper.showToast(error.getMessage());
    }
}
