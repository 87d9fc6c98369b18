/*
 * Draws one drawable rotated by the rotation field around the center of its padded area, and asks
 * for the drawable's intrinsic size plus padding. The spinner runnable is posted only when both
 * running and attached are true. start posts it if the view is already attached. Attaching, or
 * finishing a temporary detach, posts it if the view is already running. stop, detach and
 * temporary detach remove it.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("unused")
public class AbstractProgress extends View {

    public AbstractProgress(Context context) {
        super(context);
    }

    public AbstractProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Drawable drawable;
    /**
     * onDraw reads this as degrees for Canvas.rotate. It is package-private, so code in this
     * package can change it.
     */
    int rotation = 0;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // requestLayout is needed because onMeasure derives the view's size from the drawable's
        // intrinsic size.
        requestLayout();
    }

    public void setDrawable(final int resource) {
        drawable = getResources().getDrawable(resource);
        requestLayout();
    }

    boolean running = false;

    /**
     * A second start while already running posts nothing. If the view is not yet attached,
     * onAttachedToWindow posts the runnable later.
     */
    public void start() {
        if (!running) {
            running = true;
            if (attached) {
                post(spinner);
            }
        }
    }

    boolean attached;

    public void stop() {
        running = false;
        rotation = 0;
        removeCallbacks(spinner);
    }

    public boolean isRunning() {
        return running;
    }

    private Runnable spinner = new ProgressTicker(this);

    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        int dwidth = 0, dheight = 0;

        if (drawable != null) {
            dwidth = drawable.getIntrinsicWidth();
            dheight = drawable.getIntrinsicHeight();
            // Drawables that report -1 for no intrinsic size count as 1 px, so the padding still
            // applies.
            if (dwidth <= 0)
                dwidth = 1;
            if (dheight <= 0)
                dheight = 1;
        }

        final int pleft = getPaddingLeft();
        final int pright = getPaddingRight();
        final int ptop = getPaddingTop();
        final int pbottom = getPaddingBottom();

        int widthSize;
        int heightSize;

        widthSize = dwidth + (pleft + pright);
        heightSize = dheight + (ptop + pbottom);

        widthSize = Math.max(widthSize, getSuggestedMinimumWidth());
        heightSize = Math.max(heightSize, getSuggestedMinimumHeight());

        // Example: a 48x48 drawable with 4 px padding on every side wants 56x56. An EXACTLY spec
        // of 100 gives 100. An AT_MOST spec of 40 gives 40 with the too-small state bit set.
        // UNSPECIFIED keeps 56.
        widthSize = resolveSizeAndState(widthSize, widthMeasureSpec, 0);
        heightSize = resolveSizeAndState(heightSize, heightMeasureSpec, 0);

        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            super.onDraw(canvas);
        } else {
            final int width = getWidth() - getPaddingLeft() - getPaddingRight();
            final int height = getHeight() - getPaddingTop()
                    - getPaddingBottom();
            // Restoring to the saved count keeps the rotation from affecting anything drawn on
            // this canvas afterwards.
            final int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.rotate(rotation, getPaddingLeft() + (width / 2),
                    getPaddingTop() + (height / 2));
            // The drawable is stretched to fill the padded content area rather than drawn at its
            // intrinsic size.
            drawable.setBounds(getPaddingLeft(), getPaddingTop(), width
                    + getPaddingLeft(), height + getPaddingTop());
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if(running){
            post(spinner);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        removeCallbacks(spinner);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        attached = false;
        removeCallbacks(spinner);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        attached = true;
        if(running){
            post(spinner);
        }
    }
}
