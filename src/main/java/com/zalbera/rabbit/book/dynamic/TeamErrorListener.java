/*
 * Shows a readable message built from a Volley error for the team request on the
 * TeamDynamicPresenter view.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetErrorMessages;

class TeamErrorListener implements Response.ErrorListener {
    final TeamDynamicPresenter presenter;

    TeamErrorListener(TeamDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.showMessage(NetErrorMessages.getErrorMessage(error, presenter.context));
    }
}
