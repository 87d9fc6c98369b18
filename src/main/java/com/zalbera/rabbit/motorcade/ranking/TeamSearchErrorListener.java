/*
 * Turns a Volley error from a team search into a readable message and passes it to the callback's
 * onLoadFailed. The searcher's context is used to resolve the message.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.net.NetErrorMessages;

class TeamSearchErrorListener implements Response.ErrorListener {
    final TeamSearcher searcher;
    final DataCallback callback;

    TeamSearchErrorListener(TeamSearcher searcher, DataCallback callback) {
        this.searcher = searcher;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onLoadFailed(NetErrorMessages.getErrorMessage(error, searcher.context));
    }
}
