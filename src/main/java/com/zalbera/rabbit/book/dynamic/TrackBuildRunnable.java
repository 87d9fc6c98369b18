/*
 * Background task that turns a stored track file into map and chart data for TrackPhotoPresenter.
 * It reads the points and their bounding box and splits the path into solid polylines joined by
 * dotted gap lines at status-2 points. Distance along the path is accumulated as the x axis for
 * speed and altitude samples, and the maxima are tracked. Results reach the callback through
 * TrackReadyRunnable, or as null when there are no points; nothing is posted once TaskPool reports
 * the task cancelled.
 */
package com.zalbera.rabbit.book.dynamic;

import android.graphics.Color;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalbera.btfile.BtPoint;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.book.TrackMapHelper;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

class TrackBuildRunnable implements Runnable {
  @Override
  public void run() {
    TrackPhotoPresenter.TrackDisplayData data = new TrackPhotoPresenter.TrackDisplayData();
    String trackPath = AppContextHolder.getFileDir() + result.getTrackFileName();
    // loadTrackPoints fills this array, which is read back as minLat, minLng, maxLat, maxLng.
    double[] bounds = new double[4];
    data.points = TrackMapHelper.loadTrackPoints(trackPath, result.trackFile, bounds);
    data.minLat = bounds[0];
    data.minLng = bounds[1];
    data.maxLat = bounds[2];
    data.maxLng = bounds[3];
    if (data.points == null || data.points.length == 0) {
      // An empty or missing track reports null on the main thread unless cancelled.
      if (!TaskPool.isCanceled(this)) {
        TaskPool.postToMain(new Runnable() {
          @Override
          public void run() {
            callback.onDataLoaded(null);
          }
        });
      }
    } else {
      Logger.error("pts length = " + data.points.length);
      // Two opposite corners are enough for the builder to span the whole track.
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      builder.include(new LatLng(data.maxLat, data.maxLng));
      builder.include(new LatLng(data.minLat, data.minLng));
      data.bounds = builder.build();
      PolylineOptions polylineOptions = new PolylineOptions();
      data.polylines = new ArrayList<>();
      List<LatLng> lls = new ArrayList<>();
      double distance = 0;
      // The first point seeds both charts at x = 0 and starts the first solid run; the loop begins
      // at index 1 because each step uses the previous point.
      data.speedValues.add(new PointValue(0, data.points[0].speed * 3.6f));
      data.altitudeValues.add(new PointValue(0, (float)data.points[0].alt));
      lls.add(new LatLng(data.points[0].lat, data.points[0].lon));
      for (int i = 1; i < data.points.length; i++) {
        BtPoint p = data.points[i];
        LatLng ll = new LatLng(data.points[i].lat, data.points[i].lon);
        // A status-2 point after a run of at least two points closes the solid segment and adds a
        // dotted connector from the run's last point to this point. The status-2 point adds no
        // distance; it starts the new segment and adds a chart sample at the distance so far.
        if (p.status == 2 && lls.size() > 1) {
          polylineOptions.points(lls);
          polylineOptions.color(Color.RED);
          data.polylines.add(polylineOptions);
          PolylineOptions gapLine = new PolylineOptions();
          LatLng llStart = lls.get(lls.size() - 1);
          List<LatLng> llsStop = new ArrayList<>();
          llsStop.add(llStart);
          llsStop.add(ll);
          gapLine.points(llsStop);
          gapLine.color(Color.RED);
          gapLine.dottedLine(true);
          data.polylines.add(gapLine);
          polylineOptions = new PolylineOptions();
          lls = new ArrayList<>();
          lls.add(ll);
          data.speedValues.add(new PointValue((float)distance, p.speed * 3.6f));
          data.altitudeValues.add(new PointValue((float)distance, (float) p.alt));
        } else {
          // A status-2 point that follows a single-point run also lands here as an ordinary point.
          // Each step adds the distance from the previous array point: steps of 5 and 7 place
          // samples at 0, 5 and 12.
          double distanceBetween = owner.distanceBetween(p.lat, p.lon, data.points[i - 1].lat, data.points[i - 1].lon);
          distance += distanceBetween;
          // Speed is scaled by 3.6 before charting and comparison, so 10 becomes 36.
          float speed = p.speed * 3.6f;
          float altitude = (float) p.alt;
          // Maxima start from the data object's defaults and are raised only by points handled in
          // this branch.
          if (speed > data.maxSpeed)
            data.maxSpeed = speed;
          if (altitude > data.maxAltitude)
            data.maxAltitude = altitude;
          data.speedValues.add(new PointValue((float)distance, speed));
          data.altitudeValues.add(new PointValue((float)distance, altitude));
          lls.add(ll);
        }
      }
      // Closes the last run; a run of a single point, such as a status-2 point at the end, draws
      // no polyline.
      if (lls.size() > 1) {
        polylineOptions.points(lls);
        data.polylines.add(polylineOptions);
      }
      if (!TaskPool.isCanceled(this)) {
        TaskPool.postToMain(new TrackReadyRunnable(this, data));
      }
    }
  }

  /**
   * Receives the finished TrackDisplayData, or null for an empty track.
   */
  final DataCallback callback;
  /**
   * Supplies distanceBetween for the distance axis.
   */
  final TrackPhotoPresenter owner;
  final QueryTrackResult result;

  TrackBuildRunnable(TrackPhotoPresenter owner, QueryTrackResult result, DataCallback callback) {
    this.owner = owner;
    this.result = result;
    this.callback = callback;
  }
}
