/*
 * Carries a TrackInfo and an int type code as public fields set by the constructor.
 */
package com.zalbera.rabbit.book.track;

import com.zalbera.rabbit.db.entity.TrackInfo;

public class TrackUpdateEvent {
    public TrackInfo track;
    public int type;

    public TrackUpdateEvent(TrackInfo track, int type) {
        this.track = track;
        this.type = type;
    }
}
