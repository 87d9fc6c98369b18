/*
 * Receives a followed-dynamics page; on status 0 it queues the data for background processing, and
 * otherwise it shows the server message or a fallback text.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class DynamicResponseListener implements Response.Listener<WebResult<DynamicResult>> {
    final MyDynamicPresenter presenter;
    final int pageNo;

    DynamicResponseListener(MyDynamicPresenter presenter, int pageNo) {
        this.presenter = presenter;
        this.pageNo = pageNo;
    }

    @Override
    public void onResponse(WebResult<DynamicResult> response) {
        handleResult(response);
    }

    public void handleResult(WebResult<DynamicResult> response) {
        if (response.getStatus() == 0) {

            // accountId serves as the TaskPool key, which is the same key CacheLoadTask runs
            // under.
            presenter.postResult(response.getData(), pageNo, presenter.accountId);
        } else {
            presenter.view.showMessage(presenter.messageOrDefault(response.getMessage()));
        }
    }
}
