/*
 * Receives a team page; on status 0 it passes the MyMotorcade data and page number to postResult,
 * and otherwise it shows the server message or the string-resource fallback.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motorcade.MyMotorcade;

class TeamResponseListener implements Response.Listener<WebResult<MyMotorcade>> {
    final TeamDynamicPresenter presenter;
    final int pageNo;

    TeamResponseListener(TeamDynamicPresenter presenter, int pageNo) {
        this.presenter = presenter;
        this.pageNo = pageNo;
    }

    @Override
    public void onResponse(WebResult<MyMotorcade> response) {
        handleResult(response);
    }

    public void handleResult(WebResult<MyMotorcade> response) {
        // The pageNo from the request later decides whether the page is cached and flagged as the
        // first page.
        if (response.getStatus() == 0) {
            presenter.postResult(response.getData(), pageNo);
        } else {
            presenter.view.showMessage(presenter.messageOrDefault(response.getMessage()));
        }
    }
}
