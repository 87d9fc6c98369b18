/*
 * A ViewPager that decides interception per touch by comparing the touch's raw screen position
 * with the on-screen bounds of two optional views. The mustScrollView check runs first and
 * overrides both the isCanScroll flag and noScrollView. After that, isCanScroll set to false stops
 * all interception, and the noScrollView exclusion applies only while that view is visible. An
 * IllegalArgumentException from the base ViewPager in either touch method is caught and reported
 * as not handled.
 */
package com.shizhefei.view.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可以禁止滑动的ViewPager.
 * 落在noScrollView区域内的触摸不拦截，落在mustScrollView区域内的触摸总是拦截.
 */
public class IndexViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until setCanScroll(false) is
     * called.
     */
    private boolean isCanScroll = true;

    private View noScrollView;// 不需要拦截的view

    private View mustScrollView;// 需要拦截的view

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On IllegalArgumentException, false is returned, so the event counts as not consumed
        // instead of crashing.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getGlobalVisibleRect fills this rect in screen coordinates, which match getRawX and
        // getRawY rather than the view-relative getX and getY.
        Rect touchViewRect = new Rect();
        if (mustScrollView != null) {
            mustScrollView.getGlobalVisibleRect(touchViewRect);
            // Adding 0.5 before the int cast rounds a non-negative coordinate to the nearest
            // pixel, e.g. 10.6 becomes 11.
            if (touchViewRect.contains((int) (ev.getRawX() + 0.5F), (int) (ev.getRawY() + 0.5F))) {
                return true;
            }
        }
        try {
            if (isCanScroll) {
                if (noScrollView != null) {
                    boolean isVisible = noScrollView.getGlobalVisibleRect(touchViewRect);
                    if (isVisible) {
                        // Short-circuit: inside the noScrollView bounds,
                        // super.onInterceptTouchEvent is not called for this event, so the child
                        // receives it.
                        return !touchViewRect.contains((int) (ev.getRawX() + 0.5F), (int) (ev.getRawY() + 0.5F)) && super.onInterceptTouchEvent(ev);
                    } else {
                        return super.onInterceptTouchEvent(ev);
                    }
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached when isCanScroll is false or the base class threw, so no interception happens.
        return false;
    }

    /**
     * 设置不拦截触摸的View，落在此View区域内的触摸交给子View处理
     *
     * @param noScrollView
     */
    public void setNoScrollView(View noScrollView) {
        this.noScrollView = noScrollView;
    }

    public View getNoScrollView() {
        return noScrollView;
    }

    /**
     * 设置总是拦截触摸的View，落在此View区域内的触摸总是由ViewPager拦截
     *
     * @param mustScrollView
     */
    public void setMustScrollView(View mustScrollView) {
        this.mustScrollView = mustScrollView;
    }

    public View getMustScrollView() {
        return mustScrollView;
    }

}
