/*
 * Draws one drawable spun around the centre of its content area, as a loading indicator. The view
 * sizes itself to the drawable plus padding. While animation is on and the view is attached, a
 * runnable turns the angle 10 degrees and redraws about every 16 ms. Attach, detach and
 * temporary-detach callbacks stop and restart that loop, so startAnimation may be called before
 * the view is on screen.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载进度条
 */
public class AbstractProgress extends View {

    private Drawable drawable;

    /**
     * Current angle in degrees, from 0 to 350 in steps of 10.
     */
    private int count = 0;

    /**
     * True between attach and detach; the frame loop only reposts itself while this holds.
     */
    private boolean isAttach;

    private boolean isAnimation = false;

    public AbstractProgress(Context context) {
        super(context);
    }

    public AbstractProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initAnimation() {

    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // The size follows the drawable, so the view is measured again.
        requestLayout();
    }

    public void setDrawable(int resId) {
        this.drawable = getResources().getDrawable(resId);
        requestLayout();
    }

    /**
     * Repeated calls while running do nothing, so the runnable is never queued twice. If the view
     * is detached, onAttachedToWindow starts the loop.
     */
    public void startAnimation() {
        if (!isAnimation) {
            isAnimation = true;
            if (isAttach) {
                post(animationRunnable);
            }
        }
    }

    public void endAnimation() {
        isAnimation = false;
        // The angle resets so the next start begins unrotated.
        count = 0;
        removeCallbacks(animationRunnable);
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    /**
     * An unknown intrinsic size (negative) becomes 1 px. For example, a 48×48 drawable with 8 px
     * padding on each side asks for 64×64, and the parent's spec then decides the final size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        if (drawable == null) {
            w = h = 0;
        } else {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
            if (w <= 0) {
                w = 1;
            }
            if (h <= 0) {
                h = 1;
            }
        }
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        w += pleft + pright;
        h += ptop + pbottom;
        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());
        int widthSize = resolveSizeAndState(w, widthMeasureSpec, 0);
        int heightSize = resolveSizeAndState(h, heightMeasureSpec, 0);


        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
        int saveCount = canvas.getSaveCount();
        canvas.save();
        // Rotates about the centre of the padded area, then stretches the drawable to fill that
        // area. Restoring to the saved count undoes the rotation for later drawing.
        canvas.rotate(count, getPaddingLeft() + vwidth / 2, getPaddingTop() + vheight / 2);
        drawable.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + vwidth, getPaddingTop() + vheight);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
        if (isAnimation) {
            post(animationRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        removeCallbacks(animationRunnable);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        isAttach = false;
        removeCallbacks(animationRunnable);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        isAttach = true;
        if (isAnimation) {
            post(animationRunnable);
        }
    }

    /**
     * Each frame adds 10 degrees, so a full turn takes 36 frames. With a delay of 1000 / 60 = 16
     * ms in integer math, that is about 0.6 s, and the angle wraps from 360 to 0.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            count += 10;
            if (count == 360) {
                count = 0;
            }
            invalidate();
            if (isAnimation && isAttach) {
                postDelayed(this, 1000 / 60);
            }
        }
    };
}
