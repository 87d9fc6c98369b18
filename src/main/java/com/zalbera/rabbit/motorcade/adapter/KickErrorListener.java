/*
 * On a failed kick request, only hides the loading indicator shown by KickConfirmListener; the
 * member stays in the list and no message appears.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.base.BaseActivity;

class KickErrorListener implements Response.ErrorListener {
    final KickConfirmListener owner;

    KickErrorListener(KickConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseActivity.showLoading(false);
    }
}
