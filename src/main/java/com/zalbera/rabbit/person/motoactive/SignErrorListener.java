/*
 * When a request fails, this only dismisses the detail activity's loading indicator. No message is
 * shown and no state changes.
 */
package com.zalbera.rabbit.person.motoactive;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignErrorListener implements Response.ErrorListener{
    MotoActiveDetailActivity activity;

    SignErrorListener(MotoActiveDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
    }
}
