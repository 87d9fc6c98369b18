/*
 * Passes a tap on the pager's photo view on to the fragment's OnTapListener, ignoring the tap
 * coordinates and doing nothing when no listener is set.
 */
package com.zalbera.photopick;

import android.view.View;

import com.zalbera.photopick.photodraweeview.OnViewTapListener;

class ImageTapListener implements OnViewTapListener {
    final ImagePagerFragment fragment;
    ImageTapListener(ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (fragment.tapListener != null) {
            fragment.tapListener.onTap(view);
        }
    }
}
