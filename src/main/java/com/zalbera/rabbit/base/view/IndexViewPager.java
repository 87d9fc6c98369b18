/*
 * A ViewPager whose swiping can be switched on or off and which treats two screen regions
 * specially when deciding whether to take a touch gesture from its children. onInterceptTouchEvent
 * checks the must-scroll region first, and a touch there is always taken by the pager. Only then,
 * and only when scrolling is enabled, does a touch inside the no-scroll region get left to the
 * children. Any other enabled touch falls through to ViewPager's own decision. The switch and both
 * region ids are written to the default SharedPreferences on save and read back on restore under
 * fixed keys.
 */
package com.zalbera.rabbit.base.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexViewPager extends ViewPager { // 继承ViewPager的自定义组件
    private View noScrollView;// 在这个View的范围内，ViewPager不拦截滑动
    private View mustScrollView;// 在这个view范围内，ViewPager滑动时，优先级最高，不传递给其他view响应
    /**
     * Starts false, so ordinary swipes are not intercepted until setScanScroll(true); the
     * must-scroll region is still intercepted either way.
     */
    private boolean isCanScroll = false;
    /**
     * -1 means no id is set, so the region can only come from the view field.
     */
    private int noScrollId = -1;// 不要滚动的View的id
    private int mustScrollId = -1;// 在这个viewId范围内，viewPage滑动时，优先级最高，不传递给其他view响应

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexViewPager(Context context) {
        super(context);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException thrown by ViewPager's touch handling is printed, and the
        // event is reported as not handled (false).
        boolean onTouchEvent = false;
        try {
            onTouchEvent = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return onTouchEvent;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The state goes to app preferences rather than into the returned Parcelable; apply()
        // writes asynchronously.
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor edit = pre.edit();
        edit.putBoolean("IndexViewPager_isCanScroll", isCanScroll);
        edit.putInt("IndexViewPager_noScrollId",noScrollId);
        edit.putInt("IndexViewPager_mustScrollId",mustScrollId);
        edit.apply();
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The defaults match the field initialisers, so missing keys restore the unconfigured
        // state.
        isCanScroll = pre.getBoolean("IndexViewPager_isCanScroll",false);
        noScrollId = pre.getInt("IndexViewPager_noScrollId",-1);
        mustScrollId = pre.getInt("IndexViewPager_mustScrollId",-1);
        super.onRestoreInstanceState(state);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Rect rect = new Rect();
        // Either a view or an id turns the region on; when only the id is known, the view is
        // looked up on the first touch and cached in the field.
        if (mustScrollView != null || mustScrollId != -1) {// 优先响应
            if (mustScrollView == null) {
                mustScrollView = findViewById(mustScrollId);
            }
            mustScrollView.getGlobalVisibleRect(rect);
            // Raw screen coordinates are compared with the global visible rect; adding 0.5 before
            // the int cast rounds to the nearest pixel, e.g. 10.6 becomes 11 rather than 10.
            float x = ev.getRawX() + 0.5f;
            float y = ev.getRawY() + 0.5f;
            if (rect.contains((int) x, (int) y)) {
                // Intercepting here steals the gesture from the children even when isCanScroll is
                // false.
                return true;
            }
        }
        if (isCanScroll) {// ViewPager可以滑动
            if (noScrollView != null || noScrollId != -1) {
                if (noScrollView == null) {
                    noScrollView = findViewById(noScrollId);
                }
                boolean ret = noScrollView.getGlobalVisibleRect(rect);
                // When the region is not on screen, the normal ViewPager decision applies, without
                // the exception guard used below.
                if (!ret) {
                    return super.onInterceptTouchEvent(ev);
                }
                float x = ev.getRawX() + 0.5f;
                float y = ev.getRawY() + 0.5f;
                if (rect.contains((int) x, (int) y)) {
                    // Inside the no-scroll region the children keep the gesture.
                    return false;
                }
            }
            boolean onInterceptTouchEvent = false;
            try {
                onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return onInterceptTouchEvent;
        }
        // With scrolling disabled and the touch outside the must-scroll region, the pager never
        // intercepts.
        return false;
    }

    public View getNoScrollView() {
        return noScrollView;
    }

    public void setNoScrollView(View noScrollView) {
        this.noScrollView = noScrollView;
    }

    public View getMustScrollView() {
        return mustScrollView;
    }

    public void setMustScrollView(View mustScrollView) {
        this.mustScrollView = mustScrollView;
    }

}
