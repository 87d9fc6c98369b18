/*
 * A vertical picker built on ScrollView: each entry becomes a 44 dp single-line TextView inside
 * one LinearLayout child. The list is padded with offset blank entries at each end, and the view
 * is sized to offset * 2 + 1 rows. While scrolling, the row in the middle slot is recolored.
 * Lifting the finger records the scroll position and posts WheelSnapper after scrollDelay ms, and
 * setSeletion posts a WheelScrollTask.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.graphics.Color;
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

public class AreaWheelView extends ScrollView {
    public static final String TAG = AreaWheelView.class.getSimpleName();

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private Context context;
    private LinearLayout itemContainer;
    List<String> items;
    int offset = 1;
    /**
     * This is an index into the padded items list, so the first real item sits at offset.
     * getSeletedIndex and setSeletion convert to and from a zero-based real position.
     */
    int selectedIndex = 1;
    private int scrollDirection = -1;
    int itemHeight = 0;
    int viewWidth;
    int scrollDelay = 50;
    int lastScrollY;
    /**
     * visible item count
     **/
    int visibleCount;
    /**
     * color
     **/
    private int selectedColor = Color.parseColor("#ea2d49");
    private int unselectedColor = Color.parseColor("#2b2d35");
    /** scroll task **/
    Runnable scrollChecker;
    private OnWheelViewListener listener;

    public AreaWheelView(Context context) {
        super(context);
        init(context);
    }

    public AreaWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AreaWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        listener = onWheelViewListener;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return listener;
    }

    private List<String> getItems() {
        return items;
    }

    /**
     * Appends one entry without padding and without rebuilding the rows; only setItems creates the
     * item views.
     */
    public void setItem(String item) {
        if (items == null) {
            items = new ArrayList<String>();
        }
        items.add(item);
    }

    /**
     * offset must be set before this call, since both the padding and visibleCount use it. With
     * offset 1 and ["A", "B"], items becomes ["", "A", "B", ""].
     */
    public void setItems(List<String> list) {
        if (items == null) {
            items = new ArrayList<String>();
        }
        items.clear();
        items.addAll(list);

        // add dummy item
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        rebuildItems();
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
        this.setVerticalScrollBarEnabled(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(itemContainer);
        scrollChecker = new WheelSnapper(this);

    }

    /**
     * check scroll state
     **/
    public void checkScrollStop() {
        lastScrollY = getScrollY();
        // lastScrollY keeps the position at this moment for the delayed scrollChecker, which
        // received this view at construction.
        postDelayed(scrollChecker, scrollDelay);
    }

    /**
     * rebuild items
     **/
    private void rebuildItems() {
        // With offset 1 this is 3 rows; the blank rows let the first and last real item reach the
        // middle slot.
        visibleCount = offset * 2 + 1;
        itemContainer.removeAllViews();
        for (String item : items) {
            TextView textView = createItemView(item);
            itemContainer.addView(textView);
        }
        // At scroll 0 the highlighted row is index offset, which is the first real item.
        highlightItem(0);
    }

    private TextView createItemView(String item) {
        final TextView itemTv = new TextView(context);
        itemTv.setLayoutParams(new FrameLayout.LayoutParams(
                MarginLayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 44f)));
        itemTv.setSingleLine(true);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        itemTv.setText(item);
        itemTv.setGravity(Gravity.CENTER);
        // This block runs only for the first item view ever made, since itemHeight is never reset;
        // it fixes the container and this view to visibleCount rows. This view must already have
        // layout params at that point, because getLayoutParams is changed in place.
        if (itemHeight == 0) {
            itemHeight = DisplayUtils.dp2px(getContext(), 44f);
            Log.d(TAG, "itemHeight: " + itemHeight);
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            lp.height = itemHeight * visibleCount;
            this.setLayoutParams(lp);
        }
        return itemTv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlightItem(t);
        // 1: scrolling down, 0: scrolling up
        if (t > oldt) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    /**
     * The top visible row is t / itemHeight; the method moves down offset rows from there, plus
     * one more row when over half of the next row has scrolled in. With itemHeight 132 and offset
     * 1, t = 200 gives 1 + 1 + 1 = 3, and t = 100 gives 2. itemHeight must be nonzero, which holds
     * once an item view exists.
     */
    private void highlightItem(int t) {
        int remainder = t % itemHeight;/* 剩余的像素, remainder余数 */
        int divided = t / itemHeight;/* 站在完整界面的子控件索引 */
        int viewIndex;/* 当前的索引(看上去的索引) viewIndex */
        if (remainder == 0) {
            viewIndex = divided + offset;
        } else {
            if (remainder > itemHeight / 2) {
                viewIndex = divided + offset + 1;
            } else {
                viewIndex = divided + offset;
            }
        }
        int childSize = itemContainer.getChildCount();
        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (itemView == null) {
                return;
            }
            if (viewIndex == i) {
                itemView.setTextColor(selectedColor);
            } else {
                itemView.setTextColor(unselectedColor);
            }
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        this.viewWidth = w;
        setBackgroundDrawable(null);
    }

    /**
     * notify scroll event listener
     **/
    final void notifySelected() {
        if (listener != null) {
            int index = selectedIndex;
            // items.get throws IndexOutOfBoundsException if selectedIndex is outside the padded
            // list.
            String seleted = items.get(index);
            listener.onSelected(index, seleted);
        }
    }

    public void setSeletion(int position) {
        // Example: offset 1 and position 0 store 1, the first real item. The scroll itself happens
        // later, on the UI thread, through post.
        this.selectedIndex = offset + position;
        this.post(new WheelScrollTask(this, position));
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    @Override
    public void fling(int velocityY) {
        // Flings travel at a third of the speed; for example, 3000 px/s becomes 1000.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The stop check begins when the finger lifts. The event still goes to ScrollView, so
            // normal scrolling continues.
            checkScrollStop();
        }
        return super.onTouchEvent(ev);
    }

    public void setItemSelectedColor(int color) {
        selectedColor = color;
    }

    public void setItemUnSelectedColor(int color) {
        unselectedColor = color;
    }

}
