/*
 * A table row that places a 1 px wide, 40 dp tall line after each odd-numbered cell added through
 * addCell.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import com.zalbera.lib.util.DisplayUtils;

public class GapTableRow extends TableRow {

    String lineColor = "#272830";
    View lineView;
    LayoutParams lineParams;
    int lineCount;

    public GapTableRow(Context context) {
        super(context);
    }

    public GapTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCell(View view) {
        this.addView(view);
        // Subtracting lineCount leaves only cells. The 1st cell gives 1 and gets a line, the 2nd
        // gives 2 and gets none, and the 3rd gives 3 and gets one.
        int count = getChildCount() - lineCount;
        if(count % 2 != 0) {
            this.addView(getLine());
            lineCount ++;
        }
    }

    private View getLine() {
        lineView = new View(getContext());
        lineParams = new LayoutParams(1, DisplayUtils.dp2px(getContext(), 40f));
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(Color.parseColor(lineColor));
        return lineView;
    }
}
