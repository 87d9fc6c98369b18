/*
 * Routes a team search response to a DataCallback, sending the data on success and a message on
 * failure.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.motorcade.model.TeamSearchResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class TeamSearchSuccessListener implements Response.Listener {
    final TeamSearcher searcher;
    final DataCallback callback;

    TeamSearchSuccessListener(TeamSearcher searcher, DataCallback callback) {
        this.searcher = searcher;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // Volley's raw Listener delivers an Object, which is cast to the expected search result.
        handleResult((WebResult<TeamSearchResult>) response);
    }

    public void handleResult(WebResult<TeamSearchResult> result) {
        if (result != null) {
            // Status 0 passes the data on. Any other status sends the server's message to
            // onLoadFailed.
            if (result.getStatus() == 0) {
                callback.onDataLoaded(result.getData());
            } else {
                callback.onLoadFailed(result.getMessage());
            }
        } else {
            // A null result reports the parser_error string.
            callback.onLoadFailed(searcher.context.getResources().getString(R.string.parser_error));
        }
    }
}
