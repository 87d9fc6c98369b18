/*
 * Callbacks for gesture results: drag deltas, a fling's start point and velocity, a scale factor
 * with its focus point, and the end of scaling.
 */
package com.zalbera.photopick.photodraweeview;

public interface OnScaleDragGestureListener {
    /*
    拖动监听
     */
    void onDrag(float dx, float dy);
    /*
    甩手势
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /*
    缩放监听
     */
    void onScale(float scaleFactor, float focusX, float focusY);
    /*
    结束缩放
     */
    void onScaleEnd();
}
