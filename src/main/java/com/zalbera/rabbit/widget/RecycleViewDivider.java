/*
 * An item decoration that leaves a gap after each child and draws a divider in it: below each item
 * when orientation is 1, to the right of it when orientation is 0. The two-argument constructor
 * uses the theme's listDivider drawable and a 2 px gap. The four-argument one also sets the gap
 * size and a solid colour paint. When both the drawable and the paint are present, onDraw paints
 * both over the same bounds.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义RecycleView分割线
 */

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] {
        android.R.attr.listDivider
    };

    /**
     * Gap in pixels; getItemOffsets reserves it and the draw loops use it as the divider
     * thickness.
     */
    private int dividerSize = 2;
    private Drawable divider;
    private Paint paint;
    private int orientation;

    /**
     * 默认分割线：高度为2px
     *
     * @param orientation 列表方向，1或0
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only 0 and 1 are accepted; any other value throws before the theme is read.
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        // Null if the theme has no listDivider; the draw loops then skip the drawable.
        divider = ta.getDrawable(0);
        ta.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param orientation 列表方向
     * @param dividerSize 分割线高度
     * @param dividerColor 分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        // The checks and the drawable lookup run first, so when the theme supplies a drawable, it
        // is drawn and this paint's rectangle is drawn over it.
        this(context, orientation);
        this.dividerSize = dividerSize;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child gets dividerSize pixels of space below it, whatever the orientation.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //绘制
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose bottom is at 100, with a 4 px bottom margin and size 2, gets
            // a divider from y 104 to 106.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The divider spans the list's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose right edge is at 200, with no right margin and size 2, gets a
            // divider from x 200 to 202.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
