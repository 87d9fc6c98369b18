/*
 * Plain value holder that wraps one TrackInfo, set at construction.
 */
package com.zalbera.rabbit.book.event;

import com.zalbera.rabbit.db.entity.TrackInfo;

public class DownloadEvent {
    public TrackInfo info;
    public DownloadEvent(TrackInfo info) {
        this.info = info;
    }
}
