/*
 * Error callback for a report request sent by ReportItemClickListener; its handler body is empty,
 * so a failure shows nothing.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {
    final ReportItemClickListener parent;

    ReportErrorListener(ReportItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
