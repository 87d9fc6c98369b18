package com.zalbera.rabbit.helper;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * The weekly chart of the statistics page: a column per day of this week's distance (km, labelled
 * with the day's climb) and a line of last week's distance. Values are metres per day, Monday
 * first; a missing list counts as zeros.
 */
public class ChartHelper {
    private static final String[] DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private final ComboLineColumnChartView chartView;

    public ChartHelper(ComboLineColumnChartView chartView) {
        this.chartView = chartView;
    }

    public void setChartData(List<Integer> thisWeek, List<Integer> lastWeek, List<Integer> climb) {
        List<Column> columns = new ArrayList<>();
        List<PointValue> points = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        for (int i = 0; i < DAYS.length; i++) {
            SubcolumnValue value = new SubcolumnValue(dayValue(thisWeek, i) / 1000f, Color.parseColor("#E92C48"));
            value.setLabel(dayValue(climb, i) + "m");
            List<SubcolumnValue> values = new ArrayList<>();
            values.add(value);
            columns.add(new Column(values).setHasLabels(dayValue(climb, i) > 0));
            points.add(new PointValue(i, dayValue(lastWeek, i) / 1000f));
            axisValues.add(new AxisValue(i).setLabel(DAYS[i]));
        }
        Line line = new Line(points).setColor(Color.WHITE).setHasPoints(false).setCubic(true);
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        ComboLineColumnChartData data = new ComboLineColumnChartData(new ColumnChartData(columns), new LineChartData(lines));
        data.setAxisXBottom(new Axis(axisValues).setTextColor(Color.WHITE));
        chartView.setComboLineColumnChartData(data);
    }

    private static int dayValue(List<Integer> values, int day) {
        return values != null && day < values.size() && values.get(day) != null ? values.get(day) : 0;
    }
}
