package com.zalbera.rabbit.discover;

import android.view.View;

/**
 * Gives a view a "height" property (its layout height) for ObjectAnimator.
 */
public class WrapperView {
    private View target;

    public WrapperView(View target) {
        this.target = target;
    }

    public int getHeight() {
        return target.getLayoutParams().height;
    }

    public void setHeight(int height) {
        target.getLayoutParams().height = height;
        target.requestLayout();
    }
}
