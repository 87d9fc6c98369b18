/*
 * Callback that receives the tapped view and the tap coordinates x and y.
 */
package com.zalbera.photopick.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    /*
    点击监听
     */
    void onViewTap(View view, float x, float y);
}
