/*
 * On a failed join request from JoinTeamClickListener, dismisses the progress dialog stored on the
 * adapter; nothing else in the row changes and no message is shown.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class JoinErrorListener implements Response.ErrorListener {
    final JoinTeamClickListener owner;

    JoinErrorListener(JoinTeamClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.owner.adapter.progressDialog != null) {
            owner.owner.adapter.progressDialog.dismiss();
        }
    }
}
