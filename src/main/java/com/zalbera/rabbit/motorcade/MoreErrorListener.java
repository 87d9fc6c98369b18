/*
 * On any request error this only hides the activity's loading indicator; no message is shown to
 * the user.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MoreErrorListener implements Response.ErrorListener {
    final MyMotorcadeMoreActivity activity;

    MoreErrorListener(MyMotorcadeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
    }
}
