/*
 * PathHelper that clips the image to a vector shape loaded through ShapeLoader and draws a border
 * along the same shape. Attributes choose the shape resource, the border style (1 fills, anything
 * else strokes) and the stroke cap, join and miter. configureMatrix fits the shape into the area
 * inside the border to form the clip path, then fits it to the view for the border path. It
 * finally maps the clip path into bitmap space with the inverse of the bitmap matrix, so drawShape
 * can draw it under that matrix together with the shader.
 */
package com.zalbera.rabbit.widget.shapeimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.zalbera.lib.util.shape.ShapeLoader;
import com.zalbera.lib.util.shape.model.ShapeInfo;
import com.zalbera.rabbit.R;

public class ShapePathHelper extends PathHelper {

    /**
     * Clip path, stored in bitmap coordinates once configureMatrix finishes.
     */
    private final Path shapePath = new Path();
    /**
     * Border path, kept in view coordinates.
     */
    private final Path borderPath = new Path();

    private final Matrix shapeMatrix = new Matrix();
    private final float[] shapeSize = new float[2];

    /**
     * -1 means no shape has been chosen, and loadShape rejects it.
     */
    private int shapeResId = -1;
    private ShapeInfo shape;

    /**
     * 1 fills the border shape and any other value strokes it; configureMatrix also insets the
     * border path only when this is 0.
     */
    private int style = 0;
    /**
     * -1 leaves the paint's default cap and join, because the switches ignore unmatched values; a
     * miter of 0 or less likewise leaves the paint unchanged.
     */
    private int strokeCap = -1;
    private int strokeJoin = -1;
    private int strokeMiter = 0;

    public ShapePathHelper(){
    }

    public ShapePathHelper(int shapeResId, int style) {
        this.shapeResId = shapeResId;
        this.style = style;
    }

    /**
     * Reads indices 4 to 8 of the same styleable after the base attributes, then applies every
     * value even when attrs is null. A shape resource must therefore come from the constructor or
     * attribute 4, or loadShape throws.
     */
    @Override
    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        super.loadAttributes(context, attrs, defStyle);

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ShaderImageView, defStyle, 0);

            shapeResId = typedArray.getResourceId(4,
                    shapeResId);
            style = typedArray.getInt(5,
                    style);
            strokeCap = typedArray.getInt(6,
                    strokeCap);
            strokeJoin = typedArray.getInt(7,
                    strokeJoin);
            strokeMiter = typedArray.getDimensionPixelSize(8,
                    strokeMiter);


            typedArray.recycle();
        }
        loadShape(context, shapeResId);
        setShapeStyle(style);
        setStrokeCap(strokeCap);
        setStrokeJoin(strokeJoin);

        setStrokeMiter(strokeMiter);
    }

    /**
     * The loaded shape takes effect on the next configureMatrix, that is, the next bitmap
     * preparation.
     */
    public void loadShape(Context context, int shapeResId) {
        if (shapeResId == -1) {
            throw new RuntimeException("No resource is defined as shape");
        }

        shape = ShapeLoader.load(context, shapeResId);
    }

    public void setStrokeMiter(int pixersMiter) {
        strokeMiter = pixersMiter;
        if (strokeMiter > 0) {
            borderPaint.setStrokeMiter(strokeMiter);
        }
    }

    /**
     * 0, 1 and 2 map to butt, round and square caps.
     */
    public void setStrokeCap(int strokeCap) {
        this.strokeCap = strokeCap;
        switch (strokeCap){
            case 0:
                borderPaint.setStrokeCap(Paint.Cap.BUTT);
                break;
            case 1:
                borderPaint.setStrokeCap(Paint.Cap.ROUND);
                break;
            case 2:
                borderPaint.setStrokeCap(Paint.Cap.SQUARE);
                break;
        }
    }

    /**
     * 0, 1 and 2 map to bevel, miter and round joins.
     */
    public void setStrokeJoin(int strokeJoin) {
        this.strokeJoin = strokeJoin;
        switch (strokeJoin){
            case 0:
                borderPaint.setStrokeJoin(Paint.Join.BEVEL);
                break;
            case 1:
                borderPaint.setStrokeJoin(Paint.Join.MITER);
                break;
            case 2:
                borderPaint.setStrokeJoin(Paint.Join.ROUND);
                break;
        }
    }

    public void setShapeStyle(int style) {
        this.style = style;
        switch (style){
            case 1:
                borderPaint.setStyle(Paint.Style.FILL);
                break;
            default:
                borderPaint.setStyle(Paint.Style.STROKE);
                break;
        }
    }

    /**
     * The border is drawn in view space before the concat. The clip path, held in bitmap space, is
     * drawn after the bitmap matrix is applied, so it lands back in view space while the shader
     * samples the bitmap.
     */
    @Override
    public void drawShape(Canvas canvas, Paint imagePaint,
                          Paint borderPaint) {
        canvas.save();

        canvas.drawPath(borderPath, borderPaint);
        canvas.concat(matrix);
        canvas.drawPath(shapePath, imagePaint);

        canvas.restore();
    }

    @Override
    public void configureMatrix(int bmpWidth, int bmpHeight, float redrawWidth, float redrawHeight, float scale, float dx, float dy) {

        // Both paths are rebuilt from scratch on each call; with no shape loaded they stay empty
        // and nothing visible is drawn.
        shapePath.reset();
        borderPath.reset();

        if (shape != null) {
            shapeSize[0] = shape.getWidth();
            shapeSize[1] = shape.getHeight();

            shapeMatrix.reset();
            // Example: a 100x100 shape in a 200x160 inner area scales by min(2, 1.6) = 1.6 to
            // 160x160 and is shifted by round((200-160)/2) = 20 horizontally and 0 vertically.
            float shapeScale = Math.min(redrawWidth / shapeSize[0], redrawHeight
                    / shapeSize[1]);
            float shapeDx = Math
                    .round((redrawWidth - shapeSize[0] * shapeScale) * 0.5f);
            float shapeDy = Math
                    .round((redrawHeight - shapeSize[1] * shapeScale) * 0.5f);
            shapeMatrix.setScale(shapeScale, shapeScale);
            shapeMatrix.postTranslate(shapeDx, shapeDy);
            shape.transform(shapeMatrix, shapePath);
            // Shifts the clip path inside the border, matching the border-width translation in the
            // bitmap matrix.
            shapePath.offset(borderWidth, borderWidth);

            if (borderWidth > 0) {

                shapeMatrix.reset();

                float cropMoveTo;
                float scaleDestWidth;
                float scaleDestHeight;
                // For style 0 the border path is fitted into the view size less the border width
                // and shifted by half of it, so a centered stroke stays inside the view. For
                // example, border 10 in a 200x200 view fits a 100x100 shape to 190x190 at offset
                // 5.
                if (style == 0) {//outside stroke scale down
                    cropMoveTo = borderWidth / 2f;
                    scaleDestWidth = width - borderWidth;
                    scaleDestHeight = height - borderWidth;
                }else{
                    cropMoveTo = 0f;
                    scaleDestWidth = width;
                    scaleDestHeight = height;
                }
                shapeScale = Math.min(scaleDestWidth / shapeSize[0], scaleDestHeight / shapeSize[1]);
                shapeDx = Math.round((scaleDestWidth - shapeSize[0] * shapeScale) * 0.5f + cropMoveTo);
                shapeDy = Math.round((scaleDestHeight - shapeSize[1] * shapeScale) * 0.5f + cropMoveTo);

                shapeMatrix.setScale(shapeScale, shapeScale);
                shapeMatrix.postTranslate(shapeDx, shapeDy);
                shape.transform(shapeMatrix, borderPath);
            }

            // Inverting the bitmap matrix moves the clip path into bitmap coordinates; drawShape
            // undoes this by concatenating that matrix.
            shapeMatrix.reset();
            matrix.invert(shapeMatrix);
            shapePath.transform(shapeMatrix);
        }
    }

    @Override
    public void resetShape() {
        shapePath.reset();
        borderPath.reset();
    }
}
