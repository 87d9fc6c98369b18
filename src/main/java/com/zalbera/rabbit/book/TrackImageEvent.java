package com.zalbera.rabbit.book;

import android.widget.ImageView;

import com.zalbera.rabbit.db.entity.TrackInfo;

/**
 * A track whose map picture URL is ready, to be shown in imageView on the main thread.
 */
public class TrackImageEvent {
    public final TrackInfo track;
    public final ImageView imageView;

    public TrackImageEvent(TrackInfo track, ImageView imageView) {
        this.track = track;
        this.imageView = imageView;
    }
}
