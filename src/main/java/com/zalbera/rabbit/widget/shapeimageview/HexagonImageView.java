/*
 * ShaderImageView whose path helper is a ShapePathHelper built from the raw resource
 * R.raw.shadow_six with style 1, which makes the border paint fill rather than stroke. XML
 * attributes can still override both values in loadAttributes.
 */
package com.zalbera.rabbit.widget.shapeimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbera.rabbit.R;

public class HexagonImageView extends ShaderImageView {

    public HexagonImageView(Context context) {
        super(context);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected PathHelper createPathHelper() {
        return new ShapePathHelper(R.raw.shadow_six, 1);
    }
}
