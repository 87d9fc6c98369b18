/*
 * Value holder pairing a TrackInfo with an int type code and, when built with the three-argument
 * constructor, a SimpleDraweeView. The only type constant declared here is
 * EVENT_TYPE_DOWNLOAD_FILE, with value 1.
 */
package com.zalbera.rabbit.book.event;

import com.zalbera.rabbit.db.entity.TrackInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class TrackBackEvent {
    public TrackInfo info;
    public SimpleDraweeView simpleDraweeView;
    /**
     * 事件类型：1:点击下载按钮
     */
    public int type;

    /**
     * Leaves simpleDraweeView null.
     */
    public TrackBackEvent(TrackInfo info, int type) {
        this.info = info;
        this.type = type;
    }

    public TrackBackEvent(TrackInfo info, int type, SimpleDraweeView simpleDraweeView) {
        this.info = info;
        this.type = type;
        this.simpleDraweeView = simpleDraweeView;
    }

    public static final int EVENT_TYPE_DOWNLOAD_FILE=1;
}
