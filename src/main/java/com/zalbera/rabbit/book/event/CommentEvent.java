/*
 * Plain value holder carrying a TrackInfo and, when built with the two-argument constructor, the
 * SimpleDraweeView that goes with it.
 */
package com.zalbera.rabbit.book.event;

import com.zalbera.rabbit.db.entity.TrackInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class CommentEvent {
    public TrackInfo info;
    public SimpleDraweeView simpleDraweeView;

    /**
     * Leaves simpleDraweeView null, so a receiver has to check it before using it.
     */
    public CommentEvent(TrackInfo info) {
        this.info = info;
    }

    public CommentEvent(TrackInfo info, SimpleDraweeView simpleDraweeView) {
        this.info = info;
        this.simpleDraweeView = simpleDraweeView;
    }
}
