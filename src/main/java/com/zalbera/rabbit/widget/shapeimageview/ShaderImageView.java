/*
 * Drawee view that draws its image through a PathHelper supplied by a subclass, clipping the
 * picture to a shape with an optional border. Below API 17 the shape drawing is turned off and
 * circular rounding from the drawee hierarchy is used instead; otherwise the helper reads its
 * attributes from the view's XML. Each draw hands the current top-level drawable to the helper and
 * falls back to normal drawee drawing when the helper cannot draw. Size changes are forwarded so
 * the helper can refit the image, and the border setters update the helper and then invalidate.
 */
package com.zalbera.rabbit.widget.shapeimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.zalbera.rabbit.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ShaderImageView extends SimpleDraweeView {

    /**
     * Always read through getPathHelper, which creates it on first use.
     */
    private PathHelper pathHelper;
    private boolean useShader = true;

    public ShaderImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ShaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        GenericDraweeHierarchy hierarchy = getHierarchy();
        // On these API levels the helper's attributes are never loaded, so it keeps its
        // constructor defaults.
        if (Build.VERSION.SDK_INT < 17){
            useShader = false;
            if (hierarchy != null){
                RoundingParams params = RoundingParams.asCircle();
                getHierarchy().setRoundingParams(params);
            }
        }else{
            getPathHelper().loadAttributes(context, attrs, defStyle);
        }
        // Every instance gets the same placeholder image when a hierarchy exists.
        if (hierarchy != null)
            getHierarchy().setPlaceholderImage(R.mipmap.default_head);

    }

    protected PathHelper getPathHelper() {
        if (pathHelper == null) {
            pathHelper = createPathHelper();
        }
        return pathHelper;
    }

    protected abstract PathHelper createPathHelper();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square mode passes the width spec for both dimensions, so the height follows the width.
        if (getPathHelper().isSquare()) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forwarding the new size lets the helper recompute its crop and shape for the new bounds.
        getPathHelper().setSize(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (useShader) {
            // setDrawable clears the helper's shader, so the bitmap, shader and matrices are
            // rebuilt on every draw.
            Drawable drawable = getTopLevelDrawable();
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            getPathHelper().setDrawable(drawable);

            if (!getPathHelper().drawShader(canvas)) {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    public void setBorderColor(int color) {
        getPathHelper().setBorderColor(color);
        invalidate();
    }

    public int getBorderWidth() {
        return getPathHelper().getBorderWidth();
    }

    public void setBorderWidth(int width) {
        getPathHelper().setBorderWidth(width);
        invalidate();
    }

    public float getBorderAlpha() {
        return getPathHelper().getBorderAlpha();
    }

    public void setBorderAlpha(float alpha) {
        getPathHelper().setBorderAlpha(alpha);
        invalidate();
    }

    public void setSquare(boolean square) {
        getPathHelper().setSquare(square);
        invalidate();
    }

    /**
     * Only switches between the shaded path and the plain drawee drawing; any rounding set up in
     * init stays on the hierarchy.
     */
    public void setIsUseShader(boolean value){
        useShader = value;
    }

}
