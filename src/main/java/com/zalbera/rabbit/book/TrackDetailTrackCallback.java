/*
 * Receives processed route display data for a track. If the fragment is still attached, it stores
 * the data, fills in the track info, draws the route and fits the map.
 */
package com.zalbera.rabbit.book;

import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.book.dynamic.TrackPhotoPresenter;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.util.UiHelper;

class TrackDetailTrackCallback implements DataCallback<TrackPhotoPresenter.TrackDisplayData> {
    final TrackDetailFragment fragment;
    final QueryTrackResult trackInfo;

    TrackDetailTrackCallback(TrackDetailFragment fragment, QueryTrackResult trackInfo) {
        this.fragment = fragment;
        this.trackInfo = trackInfo;
    }

    @Override
    public void onDataLoaded(TrackPhotoPresenter.TrackDisplayData data) {
        // Results can arrive after the fragment has left its activity; then nothing is touched,
        // not even the progress dialog.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissProgress();
        if (data != null) {
            // routeData is set first because the chart and slide listeners read it.
            fragment.routeData = data;
            fragment.showTrackInfo(trackInfo);
            fragment.drawRouteOverlays(data.polylines);
            fragment.fitMapStatus();
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        UiHelper.showToast(msg);
        fragment.dismissProgress();
    }
}
