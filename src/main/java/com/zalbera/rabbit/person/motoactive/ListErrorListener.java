/*
 * When a request fails, this only hides the loading indicator of the list activity it was built
 * with. No message or retry follows.
 */
package com.zalbera.rabbit.person.motoactive;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListErrorListener implements Response.ErrorListener {
    MotoActiveListActivity activity;

    ListErrorListener(MotoActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
    }
}
