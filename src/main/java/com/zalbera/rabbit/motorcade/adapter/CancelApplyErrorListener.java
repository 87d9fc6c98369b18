/*
 * On a failed cancel request, dismisses the progress dialog that CancelApplyClickListener stored
 * on the adapter; no message is shown and the list is left as is.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelApplyErrorListener implements Response.ErrorListener {
    final CancelApplyClickListener owner;

    CancelApplyErrorListener(CancelApplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.holder.adapter.progressDialog != null) {
            owner.holder.adapter.progressDialog.dismiss();
        }
    }
}
