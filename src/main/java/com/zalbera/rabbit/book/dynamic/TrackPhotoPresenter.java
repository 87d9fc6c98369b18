/*
 * Presenter holding one track's QueryTrackResult through DataHolder. loadTrack fetches a track and
 * reports it only to the caller's callback. prefetchPhotos and loadTrackData read the held track
 * through getData(), so they do nothing useful until a track is held. Track building runs as a
 * TrackBuildRunnable on TaskPool, which uses distanceBetween to measure the path.
 */
package com.zalbera.rabbit.book.dynamic;

import android.content.Context;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalbera.btfile.BtPoint;
import com.zalbera.photopick.ScreenUtil;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.task.TaskPool;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class TrackPhotoPresenter extends DataHolder<QueryTrackResult> {
    Context context;

    public TrackPhotoPresenter(Context context) {
        this.context = context;
    }

    /**
     * 加载轨迹
     */
    public void loadTrack(String userId, String trackId, DataCallback<QueryTrackResult> callback) {
        // Success and failure both reach the callback, through TrackQueryListener and
        // TrackQueryErrorListener.
        TrackApi.getTrackInfo(RabbitDb.getAccessToken(), trackId, userId, new TrackQueryListener(this, callback), new TrackQueryErrorListener(this, callback));
    }

    public void prefetchPhotos(Context context) {
        // Without a held track or photo array there is nothing to prefetch.
        if (getData() == null)
            return;
        PhotoResult[] photos = getData().photos;
        if (photos == null) return;
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        for (PhotoResult p : photos) {
            // Each request is resized to a 50 dp square, converted to pixels for this context.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(PhotoResult.getEnableUri(p))
                    .setResizeOptions(new ResizeOptions(ScreenUtil.dipToPx(context, 50.0F), ScreenUtil.dipToPx(context, 50.0F)))
                    .build();
            // Photos already in the bitmap memory cache are skipped; the rest are prefetched with
            // this presenter as caller context and observed on the calling thread.
            if (!imagePipeline.isInBitmapMemoryCache(request)) {
                DataSource<Void> dataSource = imagePipeline.prefetchToBitmapCache(request, this);
                dataSource.subscribe(new PhotoPrefetchSubscriber(this), CallerThreadExecutor.getInstance());
            }
        }
    }

    /**
     * 加载轨迹数据，构建轨迹数据
     */
    public void loadTrackData(String tag, DataCallback<TrackDisplayData> callback) {
        QueryTrackResult track = getData();
        if (track == null) {
            // With no track the callback gets null at once, on the calling thread, instead of
            // through TaskPool.
            callback.onDataLoaded(null);
        } else {
            TrackBuildRunnable buildRunnable = new TrackBuildRunnable(this, track, callback);
            TaskPool.execute(tag, buildRunnable);
        }
    }

    final double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        // Returns the distance DistanceUtil reports between the two coordinates;
        // TrackBuildRunnable sums these for the chart x axis.
        return DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * Output of TrackBuildRunnable. Bounds stay 0 and polylines stay null until a non-empty track
     * is built; the sample lists start empty so points can be appended.
     */
    public static class TrackDisplayData {
        public BtPoint[] points;
        public LatLngBounds bounds;
        public ArrayList<PolylineOptions> polylines;
        public double minLat = 0;
        public double minLng = 0;
        public double maxLat = 0;
        public double maxLng = 0;
        public float maxSpeed;
        public float maxAltitude;
        public List<PointValue> speedValues = new ArrayList<>();
        public List<PointValue> altitudeValues = new ArrayList<>();
    }
}
