/*
 * Base for drawing a view's image clipped to a path, with an optional border. The owning view
 * passes in its size and drawable. On the first drawShader after a new drawable, the drawable
 * becomes a bitmap, a matrix is computed that center-crops it into the area inside the border, and
 * a BitmapShader built from it goes on imagePaint. Subclasses build their shape in
 * configureMatrix, which runs on every bitmap preparation, and draw it in drawShape; resetShape
 * clears the shape when no usable bitmap exists.
 */
package com.zalbera.rabbit.widget.shapeimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalbera.rabbit.R;

public abstract class PathHelper {
    protected BitmapShader shader;
    protected final Paint imagePaint;
    protected final Paint borderPaint;
    /**
     * Bitmap-to-view transform rebuilt by prepareBitmap; subclasses apply it when drawing the
     * shaded shape.
     */
    protected final Matrix matrix = new Matrix();
    protected int width;
    protected int height;
    protected Drawable drawable;

    protected int borderColor = Color.BLACK;
    protected int borderWidth = 0;
    protected float borderAlpha = 1.0f;
    protected boolean square = false;

    public PathHelper() {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
    }

    /**
     * Indices 0 to 3 of the ShaderImageView styleable are read as square, border color, border
     * width and border alpha, with the current fields as defaults. The paint is set up even
     * without attributes; an alpha of 0.5 gives a paint alpha of 127.
     */
    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ShaderImageView, defStyle, 0);

            borderColor = typedArray.getColor(1, borderColor);
            borderWidth = typedArray.getDimensionPixelSize(2, borderWidth);
            borderAlpha = typedArray.getFloat(3, borderAlpha);

            square = typedArray.getBoolean(0,square);

            typedArray.recycle();
        }

        borderPaint.setColor(borderColor);
        borderPaint.setAlpha((Float.valueOf(borderAlpha * 255)).intValue());
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * @return true if shader used.
     */
    public boolean drawShader(Canvas canvas) {
        // The shader is built lazily because the drawable and size may only be known at draw time.
        // A false result tells the caller to fall back to its normal drawing.
        if (shader == null) {
            initShader();
        }

        if (shader != null && width > 0 && height > 0) {
            drawShape(canvas, imagePaint, borderPaint);
            return true;
        } else {
            return false;
        }
    }

    public void setSize(int w, int h) {
        // Only an actual change recomputes anything. Square mode uses the smaller side, so 300x200
        // becomes 200x200. The matrix and shape are refreshed here only once a shader exists;
        // otherwise initShader does it on the next draw.
        if (width != w || height != h) {
            width = w;
            height = h;
            if (isSquare()) {
                width = height = Math.min(w, h);
            }
            if (shader != null)
                prepareBitmap();
        }
    }

    public abstract void resetShape();

    /**
     * Center-crops the bitmap into the area inside the border. Example: a 200x100 bitmap in a
     * 120x120 view with border 10 gets a 100x100 target. Because 200*100 > 100*100, scale =
     * 100/100 = 1 and dx = (100/1 - 200)/2 = -50, which trims 50 px from each side.
     */
    public Bitmap prepareBitmap() {

        Bitmap bitmap = drawableToBitmap();
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();

            // A bitmap with no pixels clears the shape and is reported as absent.
            if (bmpWidth <= 0 || bmpHeight <= 0) {
                resetShape();
                return null;
            }

            float scale;
            float dx = 0, dy = 0;
            float stroke = borderWidth * 2;
            float redrawWidth = Math.round(width - stroke);
            float redrawHeight = Math.round(height - stroke);

            if (bmpWidth * redrawHeight > redrawWidth * bmpHeight) {
                scale = redrawHeight / bmpHeight;
                dx = (redrawWidth / scale - bmpWidth) / 2;
                dx = Math.round(dx);
            } else {
                scale = redrawWidth / bmpWidth;
                dy = (redrawHeight / scale - bmpHeight) / 2;
                dy = Math.round(dy);
            }
            // preTranslate applies the centering offset in bitmap space before scaling, while
            // postTranslate shifts the result by the border width in view space.
            matrix.setScale(scale, scale);
            matrix.preTranslate(dx, dy);
            matrix.postTranslate(borderWidth , borderWidth);

            configureMatrix(bmpWidth, bmpHeight, redrawWidth, redrawHeight, scale, dx, dy);

            return bitmap;
        } else {
            resetShape();
            return null;
        }
    }

    public abstract void configureMatrix(int bmpWidth, int bmpHeight,
                                         float redrawWidth, float redrawHeight, float scale, float dx,
                                         float dy);

    /**
     * Dropping the shader forces drawShader to rebuild it from the new drawable on its next call.
     */
    final public void setDrawable(Drawable d) {
        drawable = d;
        shader = null;
        imagePaint.setShader(null);
    }

    /**
     * With no usable bitmap, shader stays null, so drawShader keeps returning false.
     */
    protected void initShader() {
        Bitmap bitmap = prepareBitmap();
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is drawn into a new
     * ARGB_8888 bitmap sized by its bounds, or 1x1 when the bounds are empty, and its bounds are
     * moved to that bitmap's origin.
     */
    protected Bitmap drawableToBitmap() {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    final public void setBorderColor(int color) {
        borderColor = color;
        if (borderPaint != null) {
            borderPaint.setColor(color);
        }
    }

    final public int getBorderWidth() {
        return borderWidth;
    }

    final public void setBorderWidth(int width) {
        borderWidth = width;
        if (borderPaint != null) {
            borderPaint.setStrokeWidth(width);
        }
    }

    final public float getBorderAlpha() {
        return borderAlpha;
    }

    /**
     * The alpha is stored as given, while the paint receives it scaled by 255 and truncated.
     */
    final public void setBorderAlpha(float alpha) {
        borderAlpha = alpha;
        if (borderPaint != null) {
            borderPaint.setAlpha((Float.valueOf(255 * alpha)).intValue());
        }
    }

    final public void setSquare(boolean square) {
        this.square = square;
    }

    final public boolean isSquare() {
        return square;
    }

    /**
     * Called only when a shader exists and both width and height are positive; imagePaint carries
     * the bitmap shader and borderPaint the border settings.
     */
    public abstract void drawShape(Canvas canvas, Paint imagePaint,
                                   Paint borderPaint);
}
