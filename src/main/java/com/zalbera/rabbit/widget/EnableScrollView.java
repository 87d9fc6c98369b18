/*
 * A ScrollView whose scrolling can be switched off at runtime. While scrollEnabled is false, it
 * neither intercepts nor handles touches, so children receive the gestures and nothing scrolls.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class EnableScrollView extends ScrollView {

    private boolean scrollEnabled = true;

    public EnableScrollView(Context context) {
        super(context);
    }

    public EnableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.scrollEnabled = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scrolling off ScrollView's handling is never called.
        return isScrollEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollEnabled() && super.onTouchEvent(ev);
    }
}
