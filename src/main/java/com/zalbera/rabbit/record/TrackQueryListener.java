/*
 * Handles the track query response for ResultActivity. A failed status shows the server message; a
 * successful one stores the returned track description and rebinds the activity to it.
 */
package com.zalbera.rabbit.record;

import com.android.volley.Response;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class TrackQueryListener implements Response.Listener<WebResult<QueryTrackResult>> {
    final ResultActivity activity;

    TrackQueryListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(WebResult<QueryTrackResult> webResult) {
        handleTrackQuery(webResult);
    }

    /**
     * Any non-zero status counts as failure, and the progress indicator is dismissed before the
     * toast.
     */
    public void handleTrackQuery(WebResult<QueryTrackResult> webResult) {
        if (webResult.getStatus() != 0) {
            activity.dismissProgress();
            UiHelper.showToast(webResult.getMessage());
        } else {
            QueryTrackResult queryTrackResult = webResult.getData();
            // Status 0 with no data only closes the progress indicator.
            if (queryTrackResult != null) {
                // The description is saved asynchronously and set on activity.track. The track is
                // then bound again with false, queried is set and the views are refreshed.
                TrackDesInfo trackDesInfo = TrackEntityMapper.toTrackInfo(queryTrackResult).getDesInfo();
                RabbitDb.saveAsync(trackDesInfo);
                activity.track.setDesInfo(trackDesInfo);
                activity.bindTrack(activity.track, false);
                activity.queried = true;
                activity.refreshViews();
            } else {
                activity.dismissProgress();
            }
        }
    }
}
