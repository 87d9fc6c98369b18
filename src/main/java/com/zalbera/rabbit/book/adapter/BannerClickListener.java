/*
 * Opens a banner's deep link when a banner view is clicked, using the TrackBanner stored in the
 * view's tag.
 */
package com.zalbera.rabbit.book.adapter;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.zalbera.rabbit.util.DeepLinkRouter;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter BPA) {
        adapter = BPA;
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag(R.id.tag_elt_model);
        // A view without the model tag does nothing; a tag of another type would fail the cast.
        if (o != null) {
            TrackBanner banner = (TrackBanner) o;
            DeepLinkRouter.openAdRelation(v.getContext(), banner.getRelation(), banner.getUrl());
        }
    }
}
