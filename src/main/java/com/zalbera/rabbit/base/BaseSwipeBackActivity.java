package com.zalbera.rabbit.base;

import com.zalbera.rabbit.utils.widget.swipeback.SwipeBackActivityBase;
import com.zalbera.rabbit.widget.swipeback.SwipeBackLayout;

/**
 * A screen that the user can close by swiping it away; call initSwipeBack() after setContentView.
 */
public class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
    private SwipeBackLayout swipeBackLayout;

    protected void initSwipeBack() {
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }
}
