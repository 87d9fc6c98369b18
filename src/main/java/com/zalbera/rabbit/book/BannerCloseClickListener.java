/*
 * Handles the tap that closes the dynamic feed's banner. If banners holds at least one entry, it
 * records in PrefsStore that the first banner's id is no longer new, then it always hides the
 * fragment's bannerView.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.zalbera.rabbit.util.PrefsStore;

class BannerCloseClickListener implements View.OnClickListener {
    final DynamicFragment fragment;
    final TrackBanner[] banners;

    BannerCloseClickListener(DynamicFragment fragment, TrackBanner[] banners) {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public void onClick(View v) {
        if (banners != null && banners.length > 0) {
            PrefsStore.setNewDynamicBanner(banners[0].getId(), false);
        }
        fragment.bannerView.setVisibility(View.GONE);
    }
}
