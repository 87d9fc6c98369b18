package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * A line of the touch line chart (TouchLineChartRenderer): it can mark its highest point with a
 * text and carry a second label per point (LineOtherData) shown while touched.
 */
public class TouchLine extends Line {
    private boolean showMax;
    private String showMaxText;
    private LineOtherData lineOtherData;

    public TouchLine(List<PointValue> values) {
        super(values);
    }

    public boolean isShowMax() {
        return showMax;
    }

    public void setShowMax(boolean showMax) {
        this.showMax = showMax;
    }

    public String getShowMaxText() {
        return showMaxText;
    }

    public void setShowMaxText(String showMaxText) {
        this.showMaxText = showMaxText;
    }

    public LineOtherData getLineOtherData() {
        return lineOtherData;
    }

    public void setLineOtherData(LineOtherData lineOtherData) {
        this.lineOtherData = lineOtherData;
    }

    /** The first point with the highest y, or null for a line without points. */
    public PointValue getMaxValue() {
        PointValue max = null;
        for (PointValue value : getValues()) {
            if (max == null || value.getY() > max.getY()) {
                max = value;
            }
        }
        return max;
    }
}
