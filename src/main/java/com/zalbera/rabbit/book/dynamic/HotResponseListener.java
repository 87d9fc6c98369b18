/*
 * Receives a hot dynamics page; on status 0 it passes the data and page number to postResult, and
 * otherwise it shows the server message or the string-resource fallback.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class HotResponseListener implements Response.Listener<WebResult<DynamicResult>> {
    final HotDynamicPresenter presenter;
    final int pageNo;

    HotResponseListener(HotDynamicPresenter presenter, int pageNo) {
        this.presenter = presenter;
        this.pageNo = pageNo;
    }

    @Override
    public void onResponse(WebResult<DynamicResult> response) {
        handleResult(response);
    }

    public void handleResult(WebResult<DynamicResult> response) {
        // The pageNo from the request later decides whether the page is cached and flagged as the
        // first page.
        if (response.getStatus() == 0) {
            presenter.postResult(response.getData(), pageNo);
        } else {
            presenter.view.showMessage(presenter.messageOrDefault(response.getMessage()));
        }
    }
}
