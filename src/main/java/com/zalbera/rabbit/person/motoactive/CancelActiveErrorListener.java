/*
 * When a cancel request fails, this only hides the loading indicator, reaching the detail activity
 * through the confirm listener it was built with.
 */
package com.zalbera.rabbit.person.motoactive;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelActiveErrorListener implements Response.ErrorListener {
    CancelActiveConfirmListener parent;

    CancelActiveErrorListener(CancelActiveConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        parent.activity.dismissLoading();
    }
}
