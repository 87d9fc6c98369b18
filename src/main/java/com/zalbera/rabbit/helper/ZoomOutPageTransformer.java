/*
 * Shrinks pages beside the current one down to 0.85 scale, pivoting on the edge nearer the centre
 * page, after the base class's inner transformer runs.
 */
package com.zalbera.rabbit.helper;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ZoomOutPageTransformer extends BasePageTransformer {
    private float minScale = 0.85f;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transform(View view, float position) {
        int pageWidth = view.getWidth();
        view.setPivotY(view.getHeight() / 2);
        view.setPivotX(pageWidth / 2);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                //成比例缩放
                float scaleFactor = minScale + (1 - minScale) * (1 + position);
                // Scale runs linearly from 0.85 at -1 to 1 at 0. At -0.5 it is 0.925 and the pivot
                // sits at 0.75 of the width, reaching the right edge at -1 to match the branch
                // above.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * (0.5f + (-position) * 0.5f));
            } else {
                // Mirror for the right side: at 0.5 the scale is 0.925 and the pivot is at 0.25 of
                // the width, reaching the left edge at 1, as the last branch does.
                float scaleFactor = minScale + (1 - minScale) * (1 - position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * ((1 - position) * 0.5f));
            }

        } else { // (1,+Infinity]
            view.setPivotX(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }

}
