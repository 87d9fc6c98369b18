/*
 * Sizes the sliding layout's top view once, after layout, as the measured placeholder height plus
 * a fixed dimension.
 */
package com.zalbera.rabbit.book;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.zalbera.rabbit.R;

class TrackDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TrackDetailFragment fragment;

    TrackDetailLayoutListener(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // getHeight is zero before layout, which is why this runs from a layout callback.
        fragment.mapPaddingPx = fragment.rlEmpty.getHeight();
        fragment.slLayout.setTopViewHeight(fragment.mapPaddingPx + fragment.getResources()
                .getDimensionPixelOffset(R.dimen.frg_track_detail_top_height));
        // Unregistering stops later layouts from resizing again; the newer method name exists from
        // API 16 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.rlEmpty.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.rlEmpty.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
