/*
 * Listens for the success reply to the hide request sent by TrackHelper.unloadTrack. When the
 * reply carries a non-empty track id, it deletes the local track by that id and posts
 * TrackMainEvent kind 1 with the track it was built with. Otherwise it does nothing.
 */
package com.zalbera.rabbit.util;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

import de.greenrobot.event.EventBus;

final class TrackUnloadListener implements Response.Listener<WebResult<QueryTrackResult>> {
    final TrackInfo trackInfo;

    TrackUnloadListener(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    @Override
    public void onResponse(WebResult<QueryTrackResult> response) {
        handleUnloadResult(response);
    }

    public void handleUnloadResult(WebResult<QueryTrackResult> response) {
        // An error reply may carry no data; it is treated like an empty id.
        String trackId = response.getData() == null ? null : response.getData().id;
        if (!TextUtils.isEmpty(trackId)) {
            // Deletes by the id in the reply, not by the stored track's guid.
            TrackDao.deleteTrackById(trackId);
            EventBus.getDefault().post(new TrackMainEvent(trackInfo, 1));
        }
    }
}
