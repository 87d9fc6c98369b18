/*
 * Volley error callback for claiming achievement points. It leaves the owner's achievement
 * unchanged and passes the error to the caller's listener, doing nothing when that listener is
 * null.
 */
package com.zalbera.rabbit.person.achievement;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReachErrorListener implements Response.ErrorListener {
    final AchievementList owner;
    final Response.ErrorListener errorListener;

    ReachErrorListener(AchievementList owner, Response.ErrorListener errorListener) {
        this.owner = owner;
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (errorListener != null) {
            errorListener.onErrorResponse(volleyError);
        }
    }
}
