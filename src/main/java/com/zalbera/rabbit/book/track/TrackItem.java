/*
 * Holds a TrackInfo together with a SimpleDraweeView icon as two public fields, both set by the
 * constructor.
 */
package com.zalbera.rabbit.book.track;

import com.zalbera.rabbit.db.entity.TrackInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class TrackItem {
    public  TrackInfo track;
    public  SimpleDraweeView icon;

    public TrackItem(TrackInfo track, SimpleDraweeView icon) {
        this.track = track;
        this.icon = icon;
    }
}
