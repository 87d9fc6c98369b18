/*
 * Handles the disband reply by hiding loading first. On status 0 it toasts success, posts a sticky
 * event coded 307 that carries the team id, and finishes the activity.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

class DisbandResponseListener implements Response.Listener {
    final DisbandDialogListener parent;

    DisbandResponseListener(DisbandDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        // This is an unchecked cast, so a reply of any other type throws ClassCastException here.
        handleDisbandResult((WebResult<JsonObject>) response);
    }

    public void handleDisbandResult(WebResult<JsonObject> result) {
        parent.activity.hideLoading();
        // A non-null result with a nonzero status shows nothing; only a null result shows the
        // error toast.
        if (result != null) {
            if (result.getStatus() == 0) {
                UiHelper.showToastRes(R.string.motorcade_more_dis_success_hint);
                EventBus.getDefault().postSticky(new CodedValue<String>(307, parent.activity.teamId));
                parent.activity.finish();
            }
        } else {
            UiHelper.showToastRes(R.string.motorcade_more_dis_error_hint);
        }
    }
}
