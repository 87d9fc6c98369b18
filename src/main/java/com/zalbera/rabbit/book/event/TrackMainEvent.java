/*
 * Value holder pairing a TrackInfo with an int type that is meant to be one of the nine EVENT_TYPE
 * constants, numbered 1 to 9. PraiseEvent builds one with EVENT_TYPE_NOTIFY_PRAISE after a praise
 * request succeeds.
 */
package com.zalbera.rabbit.book.event;

import com.zalbera.rabbit.db.entity.TrackInfo;

public class TrackMainEvent {
    public TrackInfo info;
    /**
     * 事件类型
     */
   public int type;

    public TrackMainEvent(TrackInfo info, int type) {
        this.info = info;
        this.type = type;
    }
    /**
     * Each constant has a distinct value, so a receiver can switch on type to tell the cases
     * apart.
     */
    public static final int EVENT_TYPE_NOTIFY_DELETE=1;
    public static final int EVENT_TYPE_NOTIFY_UPDATE=2;
    public static final int EVENT_TYPE_NOTIFY_COMMENT=3;
    public static final int EVENT_TYPE_NOTIFY_UNLOAD_SUCCESS=4;
    public static final int EVENT_TYPE_NOTIFY_PRAISE=5;
    public static final int EVENT_TYPE_UNLOAD=6;
    public static final int EVENT_TYPE_PRAISE=7;
    public static final int EVENT_TYPE_DELETE=8;
    public static final int EVENT_TYPE_CORVER_UNLOAD=9;
}
