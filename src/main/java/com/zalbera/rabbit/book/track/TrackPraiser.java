/*
 * Starts a praise request for a track using the stored access token, and hands the reply to a
 * PraiseResponseListener that updates the given result.
 */
package com.zalbera.rabbit.book.track;

import android.text.TextUtils;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;

public class TrackPraiser {

    public static void praise(String titleId, String tid, final QueryTrackResult detialResult) {
        // A null or empty tid sends no request at all.
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        TrackApi.praiseTrack(RabbitDb.getAccessToken(), titleId, tid, new PraiseResponseListener(detialResult), null);
    }

}
