/*
 * When a request fails, this only hides the detail activity's loading indicator. The button, menu
 * and cached data are left unchanged.
 */
package com.zalbera.rabbit.person.motoactive;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignUpErrorListener implements Response.ErrorListener {
    MotoActiveDetailActivity activity;

    SignUpErrorListener(MotoActiveDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
    }
}
