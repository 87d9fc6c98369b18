/*
 * When the disband request fails at the network level, this hides the activity's loading dialog
 * and shows a bad-network toast, and the activity stays open.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

class DisbandErrorListener implements Response.ErrorListener {
    final DisbandDialogListener parent;

    DisbandErrorListener(DisbandDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        parent.activity.hideLoading();
        UiHelper.showToastRes(R.string.motorcade_more_exit_net_bad_hint);
    }
}
