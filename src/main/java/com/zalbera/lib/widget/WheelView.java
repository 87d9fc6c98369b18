/*
 * Vertical picker on a ScrollView. setItems pads the list with offset blank strings at each end
 * and fills a LinearLayout with one fixed-height TextView per entry, and the first row sizes the
 * view to offset*2+1 rows. Scrolling recolours the rows, and lifting a touch starts
 * WheelScrollRunnable polling, which snaps to a row and calls notifyListener. Every
 * setBackgroundDrawable call installs a WheelDividerDrawable. selectedPosition indexes the padded
 * list.
 */
package com.zalbera.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelView控件
 */
public class WheelView extends ScrollView {

    /**
     * notifyListener passes selectedIndex as the position in the padded list, not the value
     * getSeletedIndex returns.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
    public static final String TAG = WheelView.class.getSimpleName();
    private Context context;
    private LinearLayout container;
    /**
     * Set by the first createItemView call and not recomputed; updateItemColors and the snap
     * runnables divide by it.
     */
    int itemHeight = 0;
    private OnWheelViewListener listener;
    private int itemSelectedColor = Color.parseColor("#ea2d49");//item 选中颜色
    private int itemUnSelectedColor = Color.parseColor("#2b2d35");//item 未选中颜色

    /**
     * Must be set before setItems, which pads the list, and buildItemViews derives
     * displayItemCount from it.
     */
    int offset = 1; // 偏移量（需要在最前面和最后面补全）
    int displayItemCount; // 每页显示的数量
    int selectedPosition = 1; // 选择的位置
    private int scrollDirection = -1;
    int scrollDelay = 50;
    Paint dividerPaint;
    int[] selectionBounds;
    int viewWidth;

    /**
     * Scroll y saved at the previous check; WheelScrollRunnable compares it with the current y to
     * detect a stop.
     */
    int lastScrollY;
    Runnable scrollChecker;
    List<String> items;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private List<String> getItems() {
        return items;
    }

    /**
     * Appends without padding and without building a row view.
     */
    public void setItem(String item) {
        if (null == items)
            items = new ArrayList<String>();
        items.add(item);
    }

    public void setItems(List<String> list) {
        if (null == items)
            items = new ArrayList<String>();
        items.clear();
        items.addAll(list);

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        buildItemViews();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private void init(Context context) {
        this.context = context;
        Log.d(TAG, "parent: " + getParent());

        setVerticalScrollBarEnabled(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);

        scrollChecker = new WheelScrollRunnable(this);
    }

    public void scheduleScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }

    private void buildItemViews() {
        displayItemCount = offset * 2 + 1;

        container.removeAllViews();
        for (String item : items) {
            TextView itemView = createItemView(item);
            container.addView(itemView);
        }

        updateItemColors(0);
    }

    private TextView createItemView(String item) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 44.0f)));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        itemView.setText(item);
        itemView.setGravity(Gravity.CENTER);

        // Only the first row resizes the container and this view; getLayoutParams must be
        // non-null, so the view needs layout params before setItems.
        if (itemHeight == 0) {
            itemHeight = DisplayUtils.dp2px(getContext(), 44.0f);
            Log.d(TAG, "itemHeight: " + itemHeight);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * displayItemCount));
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = itemHeight * displayItemCount;
            setLayoutParams(lp);
        }
        return itemView;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // 更新选中与非选中的颜色
        updateItemColors(y);

        if (y > oldy) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    /**
     * Rounds y / itemHeight, with exactly half a row rounding down, and adds offset. Example:
     * itemHeight 132, offset 1 and y 200 give fullRows 1 and remainder 68 > 66, so row 3 is
     * selected.
     */
    private void updateItemColors(int y) {
        int floorPosition = y / itemHeight + WheelView.this.offset;
        int remainder = y % itemHeight;
        int fullRows = y / itemHeight;
        int position;
        if (remainder == 0) {
            position = WheelView.this.offset + fullRows;
        } else {
            if (remainder > itemHeight / 2) {
                position = WheelView.this.offset
                        + (fullRows + 1);
            } else {
                position = floorPosition;
            }
        }

        int childSize = container.getChildCount();
        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) container.getChildAt(i);
            if (null == itemView) {
                return;
            }
            if (position == i) {
                itemView.setTextColor(itemSelectedColor);
            } else {
                itemView.setTextColor(itemUnSelectedColor);
            }
        }
    }

    /**
     * Top and bottom of the middle row, measured from the view's top; these are computed on the
     * first call and cached, so later changes to itemHeight or offset do not alter them.
     */
    final int[] getSelectionBounds() {
        if (selectionBounds == null) {
            selectionBounds = new int[2];
            selectionBounds[0] = itemHeight * offset;
            selectionBounds[1] = itemHeight * (offset + 1);
        }
        return selectionBounds;
    }

    /**
     * Ignores the drawable passed in. The first call takes viewWidth from the display width, which
     * needs an Activity context, and builds dividerPaint once in itemSelectedColor, so a later
     * setItemSelectedColor leaves the divider colour unchanged.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (viewWidth == 0) {
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(itemSelectedColor);
            dividerPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 2.0f));
        }

        background = new WheelDividerDrawable(this);
        super.setBackgroundDrawable(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        // Replaces the display width with the real width and reinstalls the divider drawable.
        viewWidth = w;

        setBackgroundDrawable(null);
    }

    final void notifyListener() {
        if (listener != null) {
            listener.onSelected(selectedPosition, items.get(selectedPosition));
        }
    }

    /**
     * position counts real items from 0; the scroll is posted to run later, and the listener is
     * not notified.
     */
    public void setSeletion(int position) {
        final int p = position;
        selectedPosition = p + offset;
        this.post(new WheelSmoothScrollRunnable(this, p));
    }

    public String getSeletedItem() {
        return items.get(selectedPosition);
    }

    public int getSeletedIndex() {
        return selectedPosition - offset;
    }

    @Override
    public void fling(int velocityY) {
        // Example: a velocity of 3000 flings as 1000.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A fling may continue after the finger lifts, and polling until the scroll y stops
            // changing covers that case.
            scheduleScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return listener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.listener = onWheelViewListener;
    }

    public void setItemSelectedColor(int itemSelectedColor) {
        this.itemSelectedColor = itemSelectedColor;
    }

    public void setItemUnSelectedColor(int itemUnSelectedColor) {
        this.itemUnSelectedColor = itemUnSelectedColor;
    }
}
