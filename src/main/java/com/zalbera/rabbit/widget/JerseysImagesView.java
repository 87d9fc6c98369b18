/*
 * Shows a horizontal row of up to three 12 dp thumbnails with 2 dp gaps, built from Jersey
 * entries. Both setJerseys overloads do the same work for an array or a list. Each call first
 * clears earlier views, so it replaces the row, and a null argument leaves the row empty.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.net.webEntity.Jersey;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class JerseysImagesView extends LinearLayout {
    private Context context = null;

    public JerseysImagesView(Context context) {
        super(context);
        init(context);
    }

    public JerseysImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);


    }

    public JerseysImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        this.context = context;
    }

    public void setJerseys(Jersey[] jerseys) {
        removeAllViews();
        if(jerseys != null) {
            int size = DisplayUtils.dp2px(context, 12f);
            // One LayoutParams instance is shared by every thumbnail added in this call.
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = DisplayUtils.dp2px(getContext(), 2f);
            // Only the first three entries are examined. An entry with an empty thumb is skipped
            // but still counts toward the three, so [empty, a, b, c] shows only a and b.
            int len = (jerseys.length > 3 ? 3 : jerseys.length);
            for(int i = 0; i < len; i ++) {
                // Each element must be non-null, because its thumb is read directly.
                Jersey jersey = jerseys[i];
                if(!TextUtils.isEmpty(jersey.thumb)) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
                    draweeView.setLayoutParams(params);
                    UiHelper.loadImage(draweeView, jersey.thumb, size, size);
                    addView(draweeView);
                }
            }
        }
    }

    public void setJerseys(List<Jersey> jerseys) {
        removeAllViews();
        if(jerseys != null) {
            int size = DisplayUtils.dp2px(context, 12f);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = DisplayUtils.dp2px(getContext(), 2f);
            // The same three-entry cap as the array overload applies here.
            int len = (jerseys.size() > 3 ? 3 : jerseys.size());
            for(int i = 0; i < len; i ++) {
                Jersey jersey = jerseys.get(i);
                if(!TextUtils.isEmpty(jersey.thumb)) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
                    draweeView.setLayoutParams(params);
                    UiHelper.loadImage(draweeView, jersey.thumb, size, size);
                    addView(draweeView);
                }
            }
        }
    }

}
