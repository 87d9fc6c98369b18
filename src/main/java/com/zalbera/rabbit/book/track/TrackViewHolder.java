/*
 * Holds an icon view, a list position and a TrackInfo in public fields.
 */
package com.zalbera.rabbit.book.track;

import com.zalbera.rabbit.db.entity.TrackInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class TrackViewHolder {
    public SimpleDraweeView icon;
    public int position;
    public TrackInfo track;
}
