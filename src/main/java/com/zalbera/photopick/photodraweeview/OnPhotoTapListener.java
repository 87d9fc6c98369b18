/*
 * Callback that receives the tapped view and the tap position as x and y.
 */
package com.zalbera.photopick.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /*
     点击回调
     */
    void onPhotoTap(View view, float x, float y);
}
