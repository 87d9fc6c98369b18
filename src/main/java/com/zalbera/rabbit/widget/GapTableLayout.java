/*
 * A table whose 1 px padding shows the gap color as a frame around its rows, with rows tinted
 * alternately as they are added.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

public class GapTableLayout extends TableLayout {

    private String oddColor = "#000000";
    private String evenColor = "#15161b";
    private String gapColor = "#272830";

    public GapTableLayout(Context context) {
        super(context);
        applyStyle();
    }

    public GapTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    private void applyStyle() {
        this.setPadding(1, 1, 1, 1);
        this.setBackgroundColor(Color.parseColor(gapColor));
    }

    public void addAlternating(View child) {
        this.addView(child);
        // The count includes the child just added: the first row gets oddColor (count 1) and the
        // second gets evenColor (count 2). Rows added through addView directly still shift the
        // parity.
        int count = getChildCount();
        int color;
        if (count % 2 == 0) {
            color = Color.parseColor(evenColor);
        } else {
            color = Color.parseColor(oddColor);
        }
        child.setBackgroundColor(color);
    }
}
