/*
 * Switches the track detail screen between two modes as the sliding panel moves. At progress 1 the
 * map becomes interactive, fits the route bounds and shows photo markers; at progress 0 it returns
 * to a fixed map at the saved center and zoom without markers. Any progress in between only blocks
 * the host activity's scrolling.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.zalbera.lib.widget.slidinglayout.SlidingLayout;

class TrackDetailSlideListener implements SlidingLayout.OnSlideListener {
    final TrackDetailFragment fragment;

    TrackDetailSlideListener(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlideProgress(float v) {
        // Every branch touches the fragment's views or routeData, so nothing runs before the route
        // loads or while the fragment is off screen.
        if(fragment.routeData == null || !fragment.isAdded() || fragment.isDetached())
            return;
        // Exact float comparison: only the end positions 1 and 0 switch modes, so a slide of 0.5
        // only disables scrolling.
        if (v == 1) {
            fragment.activity.setScrollEnabled(false);
            fragment.ivZoomIn.setVisibility(View.GONE);
            fragment.photoContainer.setVisibility(View.GONE);
            fragment.cbPhoto.setVisibility(View.VISIBLE);
            fragment.cbPhoto.setChecked(false);
            fragment.mapView.getMap().getUiSettings().setAllGesturesEnabled(true);
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(fragment.routeData.bounds);
            fragment.mapView.getMap().animateMapStatus(statusUpdate);
            fragment.refreshPhotoMarkers();
            fragment.slLayout.setExceptionView(fragment.dataContainer);
            fragment.vEmpty.setVisibility(View.VISIBLE);
        } else if (v == 0) {
            fragment.activity.setScrollEnabled(true);
            fragment.ivZoomIn.setVisibility(View.VISIBLE);
            fragment.photoContainer.setVisibility(View.VISIBLE);
            fragment.cbPhoto.setVisibility(View.GONE);
            fragment.mapView.getMap().getUiSettings().setAllGesturesEnabled(false);
            // Collapsed mode goes back to centerPoint at zoomLevel instead of the route bounds
            // used when expanded.
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(fragment.centerPoint, fragment.zoomLevel);
            fragment.mapView.getMap().animateMapStatus(statusUpdate);
            fragment.clearPhotoMarkers();
            fragment.slLayout.setExceptionView(null);
            fragment.vEmpty.setVisibility(View.GONE);
        } else {
            fragment.activity.setScrollEnabled(false);
        }
    }
}
