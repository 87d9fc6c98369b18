/*
 * A Volley error listener that ignores every error; MapHelper attaches it to location requests.
 */
package com.zalbera.rabbit.application;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
