/*
 * Volley error callback for the header medal load. It passes the error to the caller's listener,
 * and with a null listener the error is dropped.
 */
package com.zalbera.rabbit.person.achievement;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HeaderErrorListener implements Response.ErrorListener {
    final HeaderPage owner;
    final Response.ErrorListener errorListener;

    HeaderErrorListener(HeaderPage owner, Response.ErrorListener errorListener) {
        this.owner = owner;
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (errorListener != null) { errorListener.onErrorResponse(volleyError); }
    }
}
