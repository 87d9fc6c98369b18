package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * An axis whose grid lines can be drawn dashed (TouchLineChartRenderer draws them; the stock axes
 * renderer then draws no solid ones).
 */
public class DashAxis extends Axis {
    private boolean hasDashLines;

    public DashAxis() {
        super();
    }

    public DashAxis(List<AxisValue> values) {
        super(values);
    }

    public boolean hasDashLines() {
        return hasDashLines;
    }

    public DashAxis setHasDashLines(boolean hasDashLines) {
        this.hasDashLines = hasDashLines;
        return this;
    }

    @Override
    public boolean hasLines() {
        return super.hasLines() && !hasDashLines;
    }
}
