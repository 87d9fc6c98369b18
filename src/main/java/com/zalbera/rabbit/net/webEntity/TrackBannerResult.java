/*
 * Wraps an array of track banners that is exposed only through a getter.
 */
package com.zalbera.rabbit.net.webEntity;

public class TrackBannerResult {
    private TrackBanner[] trackBanners;

    public TrackBanner[] getTrackBanners() {
        return trackBanners;
    }
}
