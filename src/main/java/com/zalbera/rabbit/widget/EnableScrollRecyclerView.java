/*
 * A RecyclerView whose scrolling can be switched off at runtime through a flag checked on every
 * touch event.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EnableScrollRecyclerView extends RecyclerView {
    private boolean scrollEnabled = true;

    public EnableScrollRecyclerView(Context context) {
        super(context);
    }

    public EnableScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * While disabled it never intercepts, so children get the whole gesture. Touches that reach
     * this view directly are not handled either.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(this.scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with the flag off RecyclerView's own touch handling, including
        // any scroll it would start, is skipped entirely.
        return this.scrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * Applies from the next event; the default, true, keeps ordinary RecyclerView behavior.
     */
    public void setEnableScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
