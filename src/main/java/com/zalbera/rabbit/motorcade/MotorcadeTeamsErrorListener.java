/*
 * On a failed teams request, this toasts the error text that NetErrorMessages builds and then
 * hides loading, and the team list stays as it was.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetErrorMessages;

class MotorcadeTeamsErrorListener implements Response.ErrorListener {
    final MyMotorcadeActivity activity;

    MotorcadeTeamsErrorListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast(NetErrorMessages.getErrorMessage(error, activity));
        activity.hideLoading();
    }
}
