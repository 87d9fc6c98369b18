package com.zalbera.rabbit.book;

import android.widget.ImageView;

import com.zalbera.rabbit.db.entity.TrackInfo;

/**
 * Asks for a track's static map picture (type 1) to be built off the main thread for imageView;
 * the points history (IntegralFragment) answers with a TrackImageEvent.
 */
public class TrackEvent {
    public int type;
    public TrackInfo track;
    public ImageView imageView;
}
