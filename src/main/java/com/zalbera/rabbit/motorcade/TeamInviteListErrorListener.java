/*
 * When the invite-list request fails, only hides the fragment's refresh item; no message is shown
 * and the list is not touched.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TeamInviteListErrorListener implements Response.ErrorListener {

    final TeamInviteListFragment fragment;

    TeamInviteListErrorListener(TeamInviteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.setRefreshItemVisible(false);
    }
}
