// Stand-in for the shizhefei ViewPagerIndicator library: tabs side by side in a LinearLayout, with a scroll bar drawn under the selection.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    public static final int SPLITMETHOD_EQUALS = 0;
    public static final int SPLITMETHOD_WEIGHT = 1;
    public static final int SPLITMETHOD_WRAP = 2;

    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int splitMethod = SPLITMETHOD_EQUALS;
    private int currentItem;
    private int preSelectItem;
    private int scrollPosition;
    private float scrollOffset;

    private final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            buildTabs();
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /** SPLITMETHOD_EQUALS: equal widths; SPLITMETHOD_WEIGHT: the tabs' own weights; SPLITMETHOD_WRAP: their own widths. */
    public void setSplitMethod(int splitMethod) {
        this.splitMethod = splitMethod;
        buildTabs();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        buildTabs();
    }

    private void buildTabs() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams params;
            if (splitMethod == SPLITMETHOD_WRAP) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            } else {
                float weight = 1;
                if (splitMethod == SPLITMETHOD_WEIGHT && tab.getLayoutParams() instanceof LayoutParams
                        && ((LayoutParams) tab.getLayoutParams()).weight > 0) {
                    weight = ((LayoutParams) tab.getLayoutParams()).weight;
                }
                params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tab, params);
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollPosition = currentItem;
        scrollOffset = 0;
        updateTabs();
    }

    private void select(int position) {
        int pre = currentItem;
        setCurrentItem(position);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getChildAt(position), position, pre);
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        if (item != currentItem) {
            preSelectItem = currentItem;
        }
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public int getPreSelectItem() {
        return preSelectItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        updateTabs();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        onTransitionListener = listener;
        updateTabs();
    }

    /** Marks the selected tab and tells the transition listener each tab's share of the selection. */
    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentItem);
            float percent = 0;
            if (i == scrollPosition) {
                percent = 1 - scrollOffset;
            } else if (i == scrollPosition + 1) {
                percent = scrollOffset;
            }
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, percent);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || scrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        View next = scrollPosition + 1 < getChildCount() ? getChildAt(scrollPosition + 1) : tab;
        float left = tab.getLeft() + (next.getLeft() - tab.getLeft()) * scrollOffset;
        float tabWidth = tab.getWidth() + (next.getWidth() - tab.getWidth()) * scrollOffset;
        int width = scrollBar.getWidth((int) tabWidth);
        int height = scrollBar.getHeight(getHeight());
        View bar = scrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        float top = scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - height;
        canvas.save();
        canvas.translate(left + (tabWidth - width) / 2, top);
        bar.draw(canvas);
        canvas.restore();
    }
}
