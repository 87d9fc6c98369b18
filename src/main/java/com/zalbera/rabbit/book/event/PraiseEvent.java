/*
 * Sends a praise request for a track through TrackApi with the token from ModelUtils, and on
 * success updates the given TrackInfo in place before announcing the change. The response listener
 * marks the track's description as praised, copies the server's praise count into it, and posts a
 * sticky TrackMainEvent of type EVENT_TYPE_NOTIFY_PRAISE on the default EventBus.
 */
package com.zalbera.rabbit.book.event;

import com.android.volley.Response;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.PraiseResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

import de.greenrobot.event.EventBus;

public class PraiseEvent {



    public static void parise(String id, final String trackId, final TrackInfo trackInfo) {
        // No error listener is passed, so a failed request leaves trackInfo untouched and posts
        // nothing.
        TrackApi.praiseTrack(ModelUtils.getToken(), id, trackId,
                new Response.Listener<WebResult<PraiseResult>>() {
                    @Override
                    public void onResponse(WebResult<PraiseResult> response) {
                        // Only a response that carries data changes state, because the new count
                        // comes from response.getData().num.
                        if (response != null && response.getData() != null) {
                            TrackDesInfo desInfo = trackInfo.getDesInfo();
                            desInfo.setHasPraised(1);
                            desInfo.setPraiseNum(response.getData().num);
                            // A sticky post keeps the latest event of this type, so a subscriber
                            // that registers later still receives it.
                            EventBus.getDefault().postSticky(new TrackMainEvent(trackInfo, TrackMainEvent.EVENT_TYPE_NOTIFY_PRAISE));
                        }
                    }
                },
                null);
    }





}
