/*
 * Volley error callback held by an AchievementPagerFragment; onErrorResponse has an empty body, so
 * a failed request changes nothing on screen.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AchievementErrorListener implements Response.ErrorListener {
    final AchievementPagerFragment fragment;

    AchievementErrorListener(AchievementPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
