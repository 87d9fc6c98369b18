/*
 * Shows a readable message built from a Volley error for the hot dynamics request on the
 * HotDynamicPresenter view.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetErrorMessages;

class HotErrorListener implements Response.ErrorListener {
    final HotDynamicPresenter presenter;

    HotErrorListener(HotDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.showMessage(NetErrorMessages.getErrorMessage(error, presenter.context));
    }
}
