/*
 * When the join request fails at the network level, this hides loading and toasts a join-failed
 * message, and the apply button keeps its state.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

class MotorcadeJoinErrorListener implements Response.ErrorListener {
    final MyMotorcadeActivity activity;

    MotorcadeJoinErrorListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        UiHelper.showToastRes(R.string.motorcade_join_team_error);
    }
}
