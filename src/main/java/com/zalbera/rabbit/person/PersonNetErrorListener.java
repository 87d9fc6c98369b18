/*
 * Volley error handler that shows the error_no_net tip in the fragment's layoutTop, reaching the
 * fragment through its UserInfoLoadCallback owner; every error shows the same text.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;

class PersonNetErrorListener implements Response.ErrorListener {
    final UserInfoLoadCallback owner;

    PersonNetErrorListener(UserInfoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.fragment.showViewTip(owner.fragment.layoutTop, owner.fragment.getString(R.string.error_no_net));
    }
}
