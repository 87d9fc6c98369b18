/*
 * Recycler view wrapper that adds an elastic overscroll effect: when the user drags while the
 * content is at its top or bottom scroll edge, the first child view is moved by a quarter of the
 * finger's travel and springs back on release. childView is captured once inflation finishes and
 * is the only view moved; originalRect records its bounds at the start of a pull and is empty
 * whenever no pull is active. The normal scroll handling of the parent class still runs for every
 * event, and the effect is skipped entirely when there is no child.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class ObservableRecyclerview extends CustomUltimateRecyclerview {
    private View childView;
    private float lastY;
    /**
     * An empty rect means no pull is in progress; a non-empty one holds the child's layout bounds
     * from before the pull.
     */
    private Rect originalRect = new Rect();

    public ObservableRecyclerview(Context context) {
        super(context);
    }

    public ObservableRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a child present at inflation time is captured; with none, childView stays null and
        // touch handling falls back to the parent class.
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return childView == null ? super.onTouchEvent(ev) : handleTouchMove(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is never intercepted here, so children still receive the start of a
                // gesture; other actions keep whatever the parent class decided.
                result = false;
                break;
        }
        return result;
    }

    public boolean handleTouchMove(MotionEvent ev) {
        // The parent's handling runs first for every action, and its result is what this method
        // returns.
        boolean result = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float lastY = this.lastY;
                float newY = ev.getY();
                // The cast applies to the difference before the integer division, which truncates
                // toward zero: lastY 400 and newY 480 give -80 / 4 = -20, so the child moves down
                // 20 px, while a 7 px drag upward gives 7 / 4 = 1.
                int downY = (int) (lastY - newY) / 4;

                this.lastY = newY;
                if (isAtScrollEdge()) {
                    // The first move at an edge only records the bounds, so the child starts
                    // shifting from the second move onward.
                    if (originalRect.isEmpty()) {
                        originalRect.set(childView.getLeft(), childView.getTop(), childView.getRight(),
                                childView.getBottom());
                    } else {
                        int top = childView.getTop() - downY;
                        // Top and bottom move by the same amount, so the child keeps its height
                        // while it is offset.
                        childView.layout(childView.getLeft(), top, childView.getRight(), childView.getBottom() - downY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release springs back only if a pull was recorded; events not listed here, such
                // as ACTION_CANCEL, go to the default branch and leave any offset in place.
                if (hasPulled()) {
                    restoreChild();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Resetting lastY on touch-down makes the first move's distance start at the touch
                // point instead of the previous gesture's last position.
                this.lastY = ev.getY();
                break;
            default:
                break;
        }
        return result;
    }

    public void restoreChild() {
        // The animation runs for 200 ms while the child is laid out at its recorded bounds at
        // once, and clearing the rect afterwards lets the next pull record fresh bounds.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, childView.getTop(),
                originalRect.top);
        mTranslateAnimation.setDuration(200);
        childView.startAnimation(mTranslateAnimation);
        childView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public boolean hasPulled() {
        return !originalRect.isEmpty();
    }

    public boolean isAtScrollEdge() {
        // Requires childView to be non-null. Example: a child measured at 1500 px in a 1000 px
        // view gives edges at scrollY 0 and 500; if the child is shorter than the view this value
        // is negative, so only scrollY 0 counts as an edge.
        int height = childView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        int top = 0;
        int bottom = height;
        return scrollY == top || scrollY == bottom;
    }
}
