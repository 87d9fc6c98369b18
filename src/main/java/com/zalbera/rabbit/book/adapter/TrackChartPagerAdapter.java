/*
 * Builds the two chart pages of a track detail pager. Page 0 is a FrameLayout with an altitude
 * placeholder chart (black line, transparent axes) under the speed line chart, and page 1 is the
 * altitude chart; the tabs show average speed and total climb. The constructor builds every chart
 * view and its data at once, so both pages exist before the pager asks for them. Each line finds
 * the other series' point by index through SpeedOtherData or AltitudeOtherData, which read this
 * adapter's point lists. The touch and height listeners are supplied afterwards through setters.
 */
package com.zalbera.rabbit.book.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.DashAxis;
import lecho.lib.hellocharts.model.TouchLine;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.TouchLineChartView;

/**
 * 车迹详情―图表，数据适配器
 */
public class TrackChartPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    /**
     * Source of the tab figures and of the track file name checked for the altitude hint.
     */
    private QueryTrackResult trackResult;
    public TouchLineChartView speedChart;
    public TouchLineChartView altitudeChart;
    private LineChartData speedChartData;
    private LineChartData altitudeChartData;
    /**
     * Package-private so the other-data lookups can read them; both lists are looked up with the
     * same index.
     */
    List<PointValue> speedPoints;
    List<PointValue> altitudePoints;
    /**
     * Attached only to the info icon of the altitude tab.
     */
    private View.OnClickListener tabInfoClickListener = new AltitudeToastClickListener(this);
    /**
     * Still null while initCharts runs, so only setTouchListener puts it on the charts.
     */
    private View.OnTouchListener touchListener;
    public FrameLayout chartContainer;
    /**
     * Used only to size the Y-axis label ranges of the two charts.
     */
    private float maxAltitude;
    private float maxSpeed;
    /**
     * A strong reference to the shared bitmap for this adapter's lifetime, so the weak cache can't
     * drop it meanwhile.
     */
    private Bitmap placeholderBitmap;
    /**
     * Static and weak: one bitmap is shared by every adapter and can be reclaimed once nothing
     * holds it strongly.
     */
    private static WeakReference<Bitmap> cachedBitmap;
    private LineChartOnValueSelectListener valueSelectListener;
    private OnChartHeightChangedListener chartHeightChangedListener;

    /**
     * Told the height the chart pages need.
     */
    public interface OnChartHeightChangedListener {
        void onChartHeightChanged(int dataViewHeight);
    }

    public void setOnChartHeightChangedListener(OnChartHeightChangedListener listener) {
        this.chartHeightChangedListener = listener;
    }

    public static void createCachedBitmap(Context context) {
        // Creates the bitmap only when none is cached or the cached one was reclaimed; on a 1080
        // px wide screen of density 3 it is 1080 by 630 px.
        if (cachedBitmap == null || cachedBitmap.get() == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Bitmap bp = Bitmap.createBitmap(dm.widthPixels, (int) (210 * dm.density), Bitmap.Config.ARGB_4444);
            cachedBitmap = new WeakReference<>(bp);
        }
    }

    public TrackChartPagerAdapter(Context context, QueryTrackResult trackResult
            , List<PointValue> speedPoints, List<PointValue> altitudePoints
            , LineChartOnValueSelectListener vsl, float speedMax, float altitudeMax) {
        this.trackResult = trackResult;
        this.speedPoints = speedPoints;
        this.altitudePoints = altitudePoints;
        this.maxAltitude = altitudeMax;
        this.maxSpeed = speedMax;
        // Always null on a new instance, so each construction goes through the shared cache.
        if (placeholderBitmap == null) {
            createCachedBitmap(context);
            placeholderBitmap = cachedBitmap.get();
        }
        // Set before initCharts because createChartView reads this field for every chart it makes.
        valueSelectListener = vsl;
        initCharts(context, vsl);
    }

    /**
     * Call after construction; the placeholder chart inside the container never gets this
     * listener.
     */
    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        altitudeChart.setOnTouchListener(touchListener);
        speedChart.setOnTouchListener(touchListener);
    }

    /**
     * Order matters: the placeholder is added to the container before the speed chart, so the
     * speed chart is drawn over it.
     */
    private void initCharts(Context context, LineChartOnValueSelectListener valueSelectListener) {
        altitudeChart = createChartView(context);
        // On a first run both data fields are null, so the data is always built here.
        if (altitudeChartData == null)
            altitudeChartData = createAltitudeChartData(context.getResources(), false);
        altitudeChart.setLineChartData(altitudeChartData);
        altitudeChart.setOnDrawBeforeListener(null);
        altitudeChart.setOnValueTouchListener(valueSelectListener);
        altitudeChart.setOnTouchListener(touchListener);
        expandViewportTop(altitudeChart);

        chartContainer = new FrameLayout(context);
        LineChartView placeholderAlChart = createChartView(context);
        // Built apart from altitudeChartData so the placeholder can have a black line, transparent
        // axes and no max marker.
        placeholderAlChart.setLineChartData(createAltitudeChartData(context.getResources(), true));
        expandViewportTop(placeholderAlChart);
        // -1 is MATCH_PARENT for both width and height, so both charts fill the container.
        chartContainer.addView(placeholderAlChart, -1, -1);

        speedChart = createChartView(context);
        if (speedChartData == null)
            speedChartData = createSpeedChartData(context.getResources());
        speedChart.setLineChartData(speedChartData);
        speedChart.setOnDrawBeforeListener(null);
        speedChart.setOnValueTouchListener(valueSelectListener);
        speedChart.setOnTouchListener(touchListener);
        expandViewportTop(speedChart);
        chartContainer.addView(speedChart, -1, -1);
        // The chart's height is known once it is laid out: the listener is told each new height.
        speedChart.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only height changes are reported; width-only changes and repeat layouts at the
                // same height are ignored.
                if (chartHeightChangedListener != null && bottom - top != oldBottom - oldTop) {
                    chartHeightChangedListener.onChartHeightChanged(bottom - top);
                }
            }
        });
    }

    private void expandViewportTop(LineChartView chart) {
        // Makes the current viewport the maximum one with its top doubled, e.g. a top of 80
        // becomes 160, which leaves room above the line.
        Viewport v = chart.getMaximumViewport();
        v.set(v.left, v.top * 2, v.right, v.bottom);
        chart.setCurrentViewport(v);
    }

    @Override
    public int getCount() {
        // Fixed at two pages and tabs: speed, then altitude.
        return 2;
    }

    @Override
    public View getViewForTab(int index, View view, ViewGroup container) {
        // Inflates only when the pager hands in no recycled view; the texts and icon are set again
        // either way.
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.act_details_tab_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView tvValue = (TextView) view.findViewById(R.id.tab_value);
        tvValue.setTypeface(RabbitApplication.getInstance().getTypeface());
        TextView tvUnit = (TextView) view.findViewById(R.id.tab_unit);
        ImageView ivInfo = (ImageView) view.findViewById(R.id.iv_info);
        if (index == 0 || trackResult.getTrackFileName().endsWith(".bt")) {// 非 .bt 车迹的爬升页显示海拔未校准提示
            ivInfo.setVisibility(View.GONE);
        } else {
            ivInfo.setVisibility(View.VISIBLE);
            ivInfo.setOnClickListener(tabInfoClickListener);
        }

        if (index == 0) {
            // Tab 0 shows average speed and tab 1 shows total climb, each to one decimal, e.g.
            // 23.456 shows 23.5.
            tvValue.setText(String.format("%.1f", (float) trackResult.averageSpeed));
            tvUnit.setText("均速 km/h");
        } else if (index == 1) {
            tvValue.setText(String.format("%.1f", (float) trackResult.climbUp));
            tvUnit.setText("爬升 m");
        }
        return view;
    }

    @Override
    public View getViewForPage(int index, View view, ViewGroup container) {
        // The same view instances come back on every call; any index but 0 gives the altitude
        // chart.
        return index == 0 ? chartContainer : altitudeChart;
    }

    private TouchLineChartView createChartView(Context context) {
        TouchLineChartView chartView = new TouchLineChartView(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chartView.setLayoutParams(params);
        // Zoom is off and value touch is on, so a touch selects a point for the select listener.
        chartView.setZoomEnabled(false);
        chartView.setValueTouchEnabled(true);
        chartView.setOnValueTouchListener(valueSelectListener);
        return chartView;
    }

    private LineChartData createSpeedChartData(Resources resources) {
        TouchLine line = new TouchLine(speedPoints);
        line.setColor(resources.getColor(R.color.act_details_chart_speed)).setCubic(false);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasPoints(false);
        line.setStrokeWidth(2);
        line.setFormatter(new ChartValueFormatter("速度%.1fkm/h"));
        line.setShowMax(true);
        // The max marker text formats the Y of the point returned by getMaxValue with one decimal.
        PointValue maxValue = line.getMaxValue();
        String itemDesc = String.format("最高速度%.1fkm/h", maxValue.getY());
        line.setShowMaxText(itemDesc);
        // Its other data is the altitude series, so a touched speed point can also show the
        // altitude at that index.
        line.setLineOtherData(new AltitudeOtherData(this));

        List<Line> lines = new ArrayList<>();
        Axis axisX = new Axis();
        axisX.setAutoGenerated(true);
        axisX.setHasLines(false);
        axisX.setFormatter(new AxisLabelFormatter());
        axisX.setLineColor(resources.getColor(R.color.cmm_main_text_gray));
        axisX.setTextColor(Color.WHITE);
        DashAxis axisY = new DashAxis();
        List<AxisValue> axisYValues = new ArrayList<>();
        // 刻度覆盖到最高速度的 1.9 倍
        int stepCount = (int) (maxSpeed * 1.9f);
        // The step is recomputed on each pass but stays the same, since maxSpeed doesn't change.
        for (float y = 0; y < stepCount; y += speedLabelStep(maxSpeed)) {
            axisYValues.add(new AxisValue(y).setLabel(String.valueOf((int) y)));
        }
        axisY.setValues(axisYValues);
        axisY.setAutoGenerated(true);
        axisY.setHasLines(true);
        axisY.setLineColor(resources.getColor(R.color.cmm_main_text_gray));
        axisY.setTextColor(Color.WHITE);
        axisY.setHasDashLines(true);
        axisY.setName("km/h");

        LineChartData data = new LineChartData(lines);
        lines.add(line);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setBaseValue(0);
        return data;
    }

    private int speedLabelStep(float max) {
        // Strictly greater thresholds: 50 itself gives 5, 15 gives 3, and 10 or below gives 1.
        if (max > 50) return 10;
        if (max > 20) return 5;
        if (max > 10) return 3;
        return 1;
    }

    private int altitudeLabelStep(float max) {
        // E.g. 300 gives 20 and exactly 1000 still gives 20, as the checks are strict.
        if (max > 1000) return 100;
        if (max > 100) return 20;
        if (max > 50) return 10;
        if (max > 20) return 5;
        return 1;
    }

    /**
     * Builds the altitude line data; isPlaceholder switches to a black line, no max marker and
     * transparent axes, while the points stay the same.
     */
    private LineChartData createAltitudeChartData(Resources resources, boolean isPlaceholder) {
        TouchLine line = new TouchLine(altitudePoints);
        if (isPlaceholder) {
            line.setColor(Color.BLACK);
            line.setShowMax(false);
        } else {
            line.setColor(resources.getColor(R.color.act_details_chart_climb));
            line.setShowMax(true);
        }
        line.setCubic(false);
        line.setFilled(true);
        line.setHasLabels(false);
        line.setAreaTransparency(150);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasPoints(false);
        line.setStrokeWidth(0);
        line.setFormatter(new ChartValueFormatter("海拔%.1fm"));
        PointValue maxValue = line.getMaxValue();
        String itemDesc = String.format("最高海拔%.1fm", maxValue.getY());
        line.setShowMaxText(itemDesc);
        // Its other data is the speed series, so a touched altitude point can also show the speed
        // at that index.
        line.setLineOtherData(new SpeedOtherData(this));

        List<Line> lines = new ArrayList<>();
        Axis axisX = new Axis();
        axisX.setAutoGenerated(true);
        axisX.setHasLines(false);
        axisX.setFormatter(new AxisLabelFormatter());
        axisX.setLineColor(isPlaceholder ? Color.TRANSPARENT : resources.getColor(R.color.cmm_main_text_gray));
        axisX.setTextColor(isPlaceholder ? Color.TRANSPARENT : Color.WHITE);
        DashAxis axisY = new DashAxis();
        List<AxisValue> axisYValues = new ArrayList<>();
        // 刻度覆盖到最高海拔的 1.9 倍
        int stepCount = (int) (maxAltitude * 1.9f);
        for (float y = 0; y < stepCount; y += altitudeLabelStep(maxAltitude)) {
            axisYValues.add(new AxisValue(y).setLabel(String.valueOf((int) y)));
        }
        axisY.setValues(axisYValues);
        axisY.setAutoGenerated(true);
        axisY.setHasLines(true);
        axisY.setLineColor(isPlaceholder ? Color.TRANSPARENT : resources.getColor(R.color.cmm_main_text_gray));
        axisY.setTextColor(isPlaceholder ? Color.TRANSPARENT : Color.WHITE);
        axisY.setHasDashLines(true);
        axisY.setName("m");
        axisY.setMaxLabelChars(3);

        LineChartData data = new LineChartData(lines);
        lines.add(line);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setBaseValue(-450);
        return data;
    }


    /**
     * Formats a point's Y with the given pattern and right-aligns it in the last 64 chars of the
     * buffer, returning its length; text longer than 64 keeps only its first 64 chars.
     */
    private static class ChartValueFormatter implements LineChartValueFormatter {
        private String pattern;

        public ChartValueFormatter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public int formatChartValue(char[] formattedValue, PointValue value) {
            // The pattern gets the raw float, so a pattern needs a float conversion such as %.1f.
            String item = String.format(pattern, value.getY());
            char[] chars = item.toCharArray();
            int count = chars.length > 64 ? 64 : chars.length;
            System.arraycopy(chars, 0, formattedValue,
                    64 - count, count);
            return count;
        }
    }

    /**
     * x轴值格式
     */
    private static class AxisLabelFormatter extends SimpleAxisValueFormatter {
        @Override
        public int formatValueForAutoGeneratedAxis(char[] formattedValue, float value, int autoDecimalDigits) {
            String item = null;
            // Values of 1000 and up are divided by 1000: 2000 gives 2km, 1500 gives 1.5km, and
            // 850.7 gives 850m.
            if (value >= 1000) {
                float v = value / 1000;
                if (v % 1 == 0)
                    item = String.format("%dkm", (int) v);
                else
                    item = String.format("%.1fkm", v);
            } else {
                item = String.format("%dm", (int) value);
            }
            char[] chars = item.toCharArray();
            // Copied to the end of the buffer using the buffer's own length, so the label must fit
            // in it.
            System.arraycopy(chars, 0, formattedValue,
                    formattedValue.length - chars.length, chars.length);
            return chars.length;
        }
    }
}
