/*
 * Handles a failed avatar upload for InfomationActivity by closing the progress dialog first and
 * then showing the upload_head_error text as a toast.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

class AvatarUploadErrorListener implements Response.ErrorListener {
    final InfomationActivity activity;

    AvatarUploadErrorListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgressDialog();
        UiHelper.showToast(activity.getString(R.string.upload_head_error));
    }
}
