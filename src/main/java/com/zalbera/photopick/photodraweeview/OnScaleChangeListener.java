/*
 * Callback that receives a scale factor and the focus point the scaling centers on.
 */
package com.zalbera.photopick.photodraweeview;

public interface OnScaleChangeListener {
    /*
     缩放监听
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
