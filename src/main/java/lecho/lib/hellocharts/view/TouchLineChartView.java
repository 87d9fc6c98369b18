/*
 * Line chart view that installs a preview computator, the touch-aware renderer and its touch
 * handler, then starts out with dummy data.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.computator.PreviewChartComputator;
import lecho.lib.hellocharts.gesture.TouchLineChartTouchHandler;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.renderer.OnDrawBeforeListener;
import lecho.lib.hellocharts.renderer.TouchLineChartRenderer;

public class TouchLineChartView extends LineChartView {
    public TouchLineChartView(Context context) {
        this(context, null);
    }

    public TouchLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These assignments run after the parent constructor and replace what it installed. The
        // view passes itself to the renderer as both chart and line data provider.
        chartComputator = new PreviewChartComputator();
        chartRenderer = new TouchLineChartRenderer(context, this, this);
        touchHandler = new TouchLineChartTouchHandler(context, this);
        setChartRenderer(chartRenderer);
        // The dummy data gives the renderer something to draw until the caller sets real data.
        setLineChartData(LineChartData.generateDummyData());
    }

    /** Something drawn under the lines on every frame, or nothing with null. */
    public void setOnDrawBeforeListener(OnDrawBeforeListener listener) {
        ((TouchLineChartRenderer) chartRenderer).setOnDrawBeforeListener(listener);
    }
}
