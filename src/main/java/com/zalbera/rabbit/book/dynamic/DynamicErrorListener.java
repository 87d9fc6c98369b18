/*
 * Turns a Volley error from the followed-dynamics request into a readable message and shows it on
 * the MyDynamicPresenter view.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetErrorMessages;

class DynamicErrorListener implements Response.ErrorListener {
    final MyDynamicPresenter presenter;

    DynamicErrorListener(MyDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.showMessage(NetErrorMessages.getErrorMessage((error), presenter.context));
    }
}
