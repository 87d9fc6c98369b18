package lecho.lib.hellocharts.gesture;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;

import lecho.lib.hellocharts.view.TouchLineChartView;

/**
 * While a finger is on the chart the nearest point under it stays selected (TouchLineChartRenderer
 * draws its values) and the value listener hears of each new point; lifting the finger clears it.
 */
public class TouchLineChartTouchHandler extends ChartTouchHandler {
    private final TouchLineChartView chartView;

    public TouchLineChartTouchHandler(Context context, TouchLineChartView chart) {
        super(context, chart);
        this.chartView = chart;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        if (!isValueTouchEnabled) {
            return super.handleTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
                int first = renderer.getSelectedValue().getFirstIndex();
                int second = renderer.getSelectedValue().getSecondIndex();
                if (renderer.checkTouch(event.getX(), event.getY())
                        && (first != renderer.getSelectedValue().getFirstIndex()
                        || second != renderer.getSelectedValue().getSecondIndex())) {
                    chartView.callTouchListener();
                }
                ViewCompat.postInvalidateOnAnimation(chartView);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
                if (renderer.isTouched()) {
                    renderer.clearTouch();
                    chartView.callTouchListener();
                }
                ViewCompat.postInvalidateOnAnimation(chartView);
                return true;
            default:
                return false;
        }
    }
}
