/*
 * Volley error callback for the achievement page load. It passes the error on to the caller's
 * listener, and with a null listener the error is simply dropped.
 */
package com.zalbera.rabbit.person.achievement;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AchievementErrorListener implements Response.ErrorListener {
    final AchievementList owner;
    final Response.ErrorListener errorListener;

    AchievementErrorListener(AchievementList owner, Response.ErrorListener errorListener) {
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
