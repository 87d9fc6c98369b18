package com.zalbera.rabbit.net.webEntity.person.ad;

/**
 * The ad shown on a profile page.
 */
public class Ad {
    public String adId;
    public String url;
    public String thumb;
    public AdRelation relation;
}
