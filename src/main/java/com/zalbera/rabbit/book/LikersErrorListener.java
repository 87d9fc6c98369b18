/*
 * Volley error callback for the likers request. It ends the activity's loading state first, then
 * shows the error as text produced by NetErrorMessages.
 */
package com.zalbera.rabbit.book;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetErrorMessages;

class LikersErrorListener implements Response.ErrorListener {
    final CommonLikersActivity activity;

    LikersErrorListener(CommonLikersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.stopLoading();
        activity.showError(NetErrorMessages.getErrorMessage(volleyError, activity));
    }
}
