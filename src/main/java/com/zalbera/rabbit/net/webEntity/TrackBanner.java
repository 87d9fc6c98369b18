package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.net.webEntity.person.ad.AdRelation;

import java.io.Serializable;

/**
 * A banner above the feed.
 */
public class TrackBanner implements Serializable {
    private String id;
    private String thumb;
    private String url;
    private AdRelation relation;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public AdRelation getRelation() {
        return relation;
    }
}
