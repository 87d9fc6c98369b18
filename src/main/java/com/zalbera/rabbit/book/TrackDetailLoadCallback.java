/*
 * Handles the track query result for the fragment: the progress dialog is dismissed first in both
 * cases, then the track is shown or the error message toasted.
 */
package com.zalbera.rabbit.book;

import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;

class TrackDetailLoadCallback implements DataCallback<QueryTrackResult> {
    final TrackDetailFragment fragment;

    TrackDetailLoadCallback(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(QueryTrackResult trackInfo) {
        fragment.dismissProgress();
        fragment.showTrack(trackInfo);
    }

    @Override
    public void onLoadFailed(String msg) {
        fragment.dismissProgress();
        fragment.showToast(msg);
    }
}
