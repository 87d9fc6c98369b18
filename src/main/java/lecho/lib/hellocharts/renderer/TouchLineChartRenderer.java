/*
 * Draws a line chart with touch-driven highlighting, optional dashed grid lines from the left
 * axis, and boxed callouts for each line's maximum. On each frame, draw paints the dash lines and
 * the listener's content before the stock line rendering. drawUnclipped then adds either the
 * highlight for the touched point or the maximum callouts, never both. checkTouch fills the
 * inherited selectedValue from the touch's x position, and highlightLineOnPt reads that selection
 * back to draw a vertical marker, an enlarged point and up to two stacked labels.
 * onChartDataChanged must run before drawing, because it sets the label height and text offset
 * that the drawing code relies on.
 */
package lecho.lib.hellocharts.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ChartData;
import lecho.lib.hellocharts.model.DashAxis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.TouchLine;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.util.AxisAutoValues;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.util.FloatUtils;
import lecho.lib.hellocharts.view.Chart;

public class TouchLineChartRenderer extends LineChartRenderer {
    private static final String TAG = "TouchLineChartRenderer";
    private static final int DEFAULT_LINE_STROKE_WIDTH_DP = 2;

    /**
     * Stroke paint for the vertical marker through the touched point; its width and color are set
     * again on every highlight.
     */
    private Paint previewPaint = new Paint();

    /**
     * Text paint for the maximum callouts; drawMaxData changes its alignment on every call, so
     * each branch must set it.
     */
    private Paint maxLabelPaint = new Paint();
    /**
     * Fill paint for the callout box and its pointer, recolored per line.
     */
    private Paint maxLabelLinePaint = new Paint();
    /**
     * Reused callout outline, reset at the start of every drawMaxData call.
     */
    private Path maxLabelLinePath = new Path();

    private LineChartDataProvider dataProvider;
    private Paint pointPaint = new Paint();
    private Paint dashPaint = new Paint();
    private AxisAutoValues autoValues = new AxisAutoValues();
    /** Extra reach of a touch around a point, 4dp as in the stock renderer. */
    private int touchToleranceMargin;
    private OnDrawBeforeListener onDrawBeforeListener;

    /**
     * Ascent height of the label font in px; the touch labels are stacked with it and the marker
     * line starts below them.
     */
    private int labelHeight;
    /**
     * Baseline shift that centers callout text vertically inside its box, derived from the
     * maxLabelPaint metrics.
     */
    private float textOffsetY;

    public TouchLineChartRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
        super(context, chart, dataProvider);
        this.dataProvider = dataProvider;

        previewPaint.setAntiAlias(true);
        previewPaint.setStyle(Paint.Style.STROKE);
        previewPaint.setStrokeCap(Paint.Cap.ROUND);

        maxLabelPaint.setAntiAlias(true);
        maxLabelPaint.setStyle(Paint.Style.FILL);
        maxLabelPaint.setTextAlign(Paint.Align.CENTER);
        maxLabelPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        maxLabelPaint.setColor(Color.WHITE);

        maxLabelLinePaint.setAntiAlias(true);
        maxLabelLinePaint.setStrokeCap(Paint.Cap.ROUND);
        maxLabelLinePaint.setStrokeWidth(1);
        maxLabelLinePaint.setStyle(Paint.Style.FILL);

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        touchToleranceMargin = ChartUtils.dp2px(density, 4);

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(ChartUtils.dp2px(density, 1));
        // Dashes are 4dp on and 4dp off, with a 1dp stroke.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{ChartUtils.dp2px(density, 4), ChartUtils.dp2px(density, 4)}, 0));

        // Replaces the inherited label margin with 2dp; it pads the touch labels and spaces them
        // when they are stacked.
        labelMargin = ChartUtils.dp2px(density, 2);
    }

    @Override
    public void onChartDataChanged() {
        super.onChartDataChanged();
        // This reads fontMetrics as super.onChartDataChanged left it; the call below then
        // overwrites fontMetrics with the maxLabelPaint metrics, and those are the values
        // drawLabel and drawOtherLabel later read.
        labelHeight = Math.abs(fontMetrics.ascent);
        Log.e(TAG, "onChartDataChanged: labelHeight = " + labelHeight);

        ChartData data = chart.getChartData();
        Typeface typeface = data.getValueLabelTypeface();

        if (null != typeface) {
            maxLabelPaint.setTypeface(typeface);
        }

        maxLabelPaint.setColor(data.getValueLabelTextColor());
        maxLabelPaint.setStrokeWidth(ChartUtils.dp2px(density, 1));
        maxLabelPaint.setTextSize(ChartUtils.sp2px(scaledDensity, data.getValueLabelTextSize()));
        maxLabelPaint.getFontMetricsInt(fontMetrics);
        // 计算baseline偏移量，使文字在指定位置居中
        textOffsetY = (maxLabelPaint.descent() + maxLabelPaint.ascent()) / 2;
    }

    public void setOnDrawBeforeListener(OnDrawBeforeListener onDrawBeforeListener) {
        this.onDrawBeforeListener = onDrawBeforeListener;
    }

    /**
     * The listener draws first, under the lines.
     */
    @Override
    public void draw(Canvas canvas) {
        // Drawn first so the dashes lie beneath both the listener's content and the lines.
        drawDashLines(canvas);
        if (onDrawBeforeListener != null) {
            onDrawBeforeListener.onDrawBefore(canvas);
        }
        super.draw(canvas);
    }

    /**
     * The left axis's grid lines, dashed, when it is a DashAxis that asks for them: at its values,
     * or at the values the stock renderer would generate for the visible range.
     */
    private void drawDashLines(Canvas canvas) {
        Axis axis = dataProvider.getLineChartData().getAxisYLeft();
        if (!(axis instanceof DashAxis) || !((DashAxis) axis).hasDashLines()) {
            return;
        }
        Rect content = computator.getContentRectMinusAllMargins();
        dashPaint.setColor(axis.getLineColor());
        if (axis.isAutoGenerated()) {
            Viewport visible = computator.getVisibleViewport();
            // One step per 32dp of content height, with at least 2; for example, 640px at density
            // 2 gives 640/64 = 10 steps. The inner max prevents a division by zero.
            int steps = Math.max(2, content.height() / Math.max(1, ChartUtils.dp2px(density, 32)));
            // Values run from the visible bottom to the visible top, so every dash lies within the
            // current viewport.
            FloatUtils.computeAutoGeneratedAxisValues(visible.bottom, visible.top, steps, autoValues);
            for (int i = 0; i < autoValues.valuesNumber; i++) {
                float y = computator.computeRawY(autoValues.values[i]);
                canvas.drawLine(content.left, y, content.right, y, dashPaint);
            }
        } else {
            // Manual axes get one dash per declared value, mapped to pixels in the same way.
            for (AxisValue value : axis.getValues()) {
                float y = computator.computeRawY(value.getValue());
                canvas.drawLine(content.left, y, content.right, y, dashPaint);
            }
        }
    }

    @Override
    public boolean checkTouch(float touchX, float touchY) {
        // Clearing first means a touch that matches no point leaves nothing selected, so isTouched
        // returns false.
        selectedValue.clear();
        int lineIndex = 0;
        for (Line line : dataProvider.getLineChartData().getLines()) {
            // 获取每条line的点半径
            int pointRadiusPx = ChartUtils.dp2px(density, line.getPointRadius());
            int valueIndex = 0;
            for (PointValue pointValue : line.getValues()) {
                // Only the horizontal distance is tested, and touchY plays no part. At density 2
                // with a 3dp point radius, a touch within 8 + 6 = 14px of a point's x matches.
                if (isInLine(computator.computeRawX(pointValue.getX()), touchX,
                    touchToleranceMargin + pointRadiusPx)) {
                    // A later match overwrites an earlier one, so the selection ends on the last
                    // match: the highest matching line index, then the highest value index within
                    // it.
                    selectedValue.set(lineIndex, valueIndex, SelectedValue.SelectedValueType.LINE);
                }
                valueIndex++;
            }
            lineIndex++;
        }
        return isTouched();
    }

    /**
     * 绘制方框等辅助线
     */
    @Override
    public void drawUnclipped(Canvas canvas) {
        super.drawUnclipped(canvas);
        // 滑动监听
        if (isTouched()) {
            highlightLineOnPt(canvas);
        } else {
            drawMax(canvas);
        }

    }

    private void drawMax(Canvas canvas) {
        for (Line line : dataProvider.getLineChartData().getLines()) {
            // Only TouchLine instances that ask for it get a callout; plain Line objects are
            // skipped.
            if (line instanceof TouchLine && ((TouchLine) line).isShowMax()) {
                drawMaxData(canvas, (TouchLine) line);
            }
        }
    }

    /**
     * 滑动监听，选中线条
     *
     * @param canvas
     */
    private void highlightLineOnPt(Canvas canvas) {
        // Relies on checkTouch having set both indices: the first is the line's position in the
        // list, the second is the point's position in that line.
        int lineIndex = selectedValue.getFirstIndex();
        Line line = dataProvider.getLineChartData().getLines().get(lineIndex);

        // The marker is always 2dp wide, whatever stroke the line itself uses.
        previewPaint.setStrokeWidth(ChartUtils.dp2px(density, DEFAULT_LINE_STROKE_WIDTH_DP));
        previewPaint.setColor(line.getColor());

        PointValue point = line.getValues().get(selectedValue.getSecondIndex());
        int pointRadiusPx = ChartUtils.dp2px(density, line.getPointRadius());
        float rawX = computator.computeRawX(point.getX());
        float rawY = computator.computeRawY(point.getY());
        // The marker starts just below the two stacked labels. The first spans top+5 to
        // top+5+labelHeight+2·labelMargin. The second spans top+10+labelHeight+2·labelMargin to
        // top+10+2·labelHeight+4·labelMargin. Starting the line at
        // top+15+2·labelHeight+4·labelMargin leaves a 5px gap below them.
        Rect maxContentRect = this.computator.getContentRectMinusAllMargins();

        // 绘制手指滑动时候的线条
        canvas.drawLine(rawX, 15 + maxContentRect.top + labelHeight * 2 + labelMargin * 4, rawX,
            maxContentRect.bottom, previewPaint);

        // The radius is the touch tolerance plus the point radius, so the marker covers the whole
        // touch area and is drawn larger than the point itself.
        drawPoint(canvas, line, point, rawX, rawY, touchToleranceMargin + pointRadiusPx);

        // The label's top edge sits 5px under the content top. The trailing 0 is the radius
        // argument, which drawLabel does not read.
        drawLabel(canvas, line, point, rawX, maxContentRect.top + 5, 0);
        if (line instanceof TouchLine && ((TouchLine) line).getLineOtherData() != null) {
            // The extra value is looked up by the same value index as the touched point and handed
            // unchanged to the LineOtherData formatter.
            PointValue otherData = ((TouchLine) line).getLineOtherData().findOtherData(selectedValue.getSecondIndex());
            drawOtherLabel(canvas, (TouchLine) line, otherData, rawX, maxContentRect.top + 10 + labelHeight * 1 + labelMargin * 2, 0);
        }

    }

    /**
     * 绘制线条的最大值
     *
     * @param canvas
     * @param line
     */
    private void drawMaxData(Canvas canvas, TouchLine line) {
        Rect maxContentRect = this.computator.getContentRectMinusAllMargins();
        // setAlpha must follow setColor, because setColor replaces the alpha; in the other order
        // the area transparency would be lost.
        maxLabelLinePaint.setColor(line.getColor());
        maxLabelLinePaint.setPathEffect(line.getPathEffect());
        maxLabelLinePaint.setAlpha(line.getAreaTransparency());

        PointValue maxPointValue = line.getMaxValue();
        float rawX = computator.computeRawX(maxPointValue.getX());
        float rawY = computator.computeRawY(maxPointValue.getY());
        String maxText = line.getShowMaxText();
        float padding = ChartUtils.dp2px(density, 3);
        // 指示文字的矩形框大小
        float labelWidth = maxLabelPaint.measureText(maxText) + padding * 2;
        Paint.FontMetrics fontMetrics = maxLabelPaint.getFontMetrics();
        float top = Math.abs(fontMetrics.top);
        float bottom = Math.abs(fontMetrics.bottom);
        int maxTextHeight = ChartUtils.dp2px(density, 5);
        // Box height is the font's full top-to-bottom extent plus 5dp.
        float labelHeight = top + bottom + maxTextHeight;
        // The box's bottom edge sits 10dp above the point, and the pointer tip starts 3dp above
        // it.
        float downY = rawY - ChartUtils.dp2px(density, 10);// 底边y坐标
        float spotWidth = ChartUtils.dp2px(density, 2);// 画'H'的竖线距离
        int spotHeight = ChartUtils.dp2px(density, 5);// 画'H'的竖线高度
        maxLabelLinePath.reset();
        maxLabelLinePath.moveTo(rawX, rawY - ChartUtils.dp2px(density, 3));

        int offset = 0;
        // The box shifts sideways if, when centered, it would come within 20px of a content edge.
        // With a 52px box, any point less than 46px from the left edge takes this branch.
        if (rawX - (labelWidth / 2 + 20) < maxContentRect.left) {
            // 脱离左边border
            maxLabelPaint.setTextAlign(Paint.Align.LEFT);
            // Left-aligned text starts one padding inside the box's left edge, which lies at
            // rawX+spotWidth.
            offset = (int)(padding + spotWidth);
            // The path goes from the tip to the bottom edge at rawX+2·spotHeight+spotWidth, then
            // around the box to its left side, and down to downY-spotWidth. Closing back to the
            // tip forms a pointer from the box's lower-left corner.
            maxLabelLinePath.lineTo(rawX + spotHeight * 2 + spotWidth, downY);
            maxLabelLinePath.lineTo(rawX + labelWidth + spotWidth, downY);
            maxLabelLinePath.lineTo(rawX + labelWidth + spotWidth, downY - labelHeight);
            maxLabelLinePath.lineTo(rawX + spotWidth, downY - labelHeight);
            maxLabelLinePath.lineTo(rawX + spotWidth, downY - spotWidth);
        } else if (rawX + (labelWidth / 2 + 20) > maxContentRect.right) {
            // 脱离右边border
            maxLabelPaint.setTextAlign(Paint.Align.RIGHT);
            // This mirrors the left case: the text ends one padding inside the box's right edge at
            // rawX-spotWidth.
            offset = -(int)(padding + spotWidth);
            maxLabelLinePath.lineTo(rawX - spotWidth, downY - spotWidth);
            maxLabelLinePath.lineTo(rawX - spotWidth, downY - labelHeight);
            maxLabelLinePath.lineTo(rawX - labelWidth - spotWidth, downY - labelHeight);
            maxLabelLinePath.lineTo(rawX - labelWidth - spotWidth, downY);
            maxLabelLinePath.lineTo(rawX - spotHeight * 2 - spotWidth, downY);
        } else {
            // 文字在中心
            maxLabelPaint.setTextAlign(Paint.Align.CENTER);
            // The centered box leaves a gap in its bottom edge from rawX-spotHeight to
            // rawX+spotHeight, and close joins both ends to the tip as a triangle.
            maxLabelLinePath.lineTo(rawX + spotHeight, downY);
            maxLabelLinePath.lineTo(rawX + labelWidth / 2, downY);
            maxLabelLinePath.lineTo(rawX + labelWidth / 2, downY - labelHeight);
            maxLabelLinePath.lineTo(rawX - labelWidth / 2, downY - labelHeight);
            maxLabelLinePath.lineTo(rawX - labelWidth / 2, downY);
            maxLabelLinePath.lineTo(rawX - spotHeight, downY);
        }
        maxLabelLinePath.close();

        // The paint fills, so box and pointer are solid in the line color, and the text is drawn
        // over them in the value-label color.
        canvas.drawPath(maxLabelLinePath, maxLabelLinePaint);

        // downY-labelHeight/2 is the box's vertical center; subtracting textOffsetY moves the
        // baseline so the text is centered on it.
        canvas.drawText(maxText, rawX + offset, downY - textOffsetY - labelHeight / 2, maxLabelPaint);
    }

    public void drawLabel(Canvas canvas, Line line, PointValue pointValue, float rawX, float rawY, float pointRadiusPx) {
        Rect maxContentRect = this.computator.getContentRectMinusAllMargins();
        // The formatter writes its characters at the end of labelBuffer and returns their count,
        // so the text starts at labelBuffer.length - numChars.
        int numChars = line.getFormatter().formatChartValue(labelBuffer, pointValue);
        if (numChars == 0) {
            // No need to draw empty label
            return;
        }
        float textWidth = labelPaint.measureText(labelBuffer, labelBuffer.length - numChars, numChars);
        int labelHeight = Math.abs(fontMetrics.ascent);
        // The box is first centered on rawX, with labelMargin of padding on each side.
        float left = rawX - textWidth / 2 - labelMargin;
        float right = rawX + textWidth / 2 + labelMargin;
        float top = rawY;
        // rawY is the box's top edge, not its center; the height is the font ascent plus two
        // margins.
        float bottom = rawY + labelHeight + labelMargin * 2;

        // If the box crosses the left edge, it starts at rawX instead. The right check runs
        // second, so if both overflow the box ends up to the left of rawX.
        if (left < maxContentRect.left) {
            left = rawX;
            right = rawX + textWidth + labelMargin * 2;
        }
        if (right > maxContentRect.right) {
            left = rawX - textWidth - labelMargin * 2;
            right = rawX;
        }
        // The box goes into the shared labelBackgroundRect field just before
        // drawLabelTextAndBackground is called.
        labelBackgroundRect.set(left, top, right, bottom);
        drawLabelTextAndBackground(canvas, labelBuffer, labelBuffer.length - numChars, numChars,
            line.getDarkenColor());
    }

    /**
     * Uses the same layout as drawLabel, but the text comes from the line's LineOtherData
     * formatter. Its caller passes whatever findOtherData returned for the touched index.
     */
    public void drawOtherLabel(Canvas canvas, TouchLine line, PointValue pointValue, float rawX, float rawY, float pointRadiusPx) {
        Rect maxContentRect = this.computator.getContentRectMinusAllMargins();
        int numChars = line.getLineOtherData().formatChartValue(labelBuffer, pointValue);
        if (numChars == 0) {
            // No need to draw empty label
            return;
        }
        float textWidth = labelPaint.measureText(labelBuffer, labelBuffer.length - numChars, numChars);
        // This local shadows the field and reads the current fontMetrics instead.
        int labelHeight = Math.abs(fontMetrics.ascent);
        float left = rawX - textWidth / 2 - labelMargin;
        float right = rawX + textWidth / 2 + labelMargin;
        float top = rawY;
        float bottom = rawY + labelHeight + labelMargin * 2;

        if (left < maxContentRect.left) {
            left = rawX;
            right = rawX + textWidth + labelMargin * 2;
        }
        if (right > maxContentRect.right) {
            left = rawX - textWidth - labelMargin * 2;
            right = rawX;
        }
        labelBackgroundRect.set(left, top, right, bottom);
        drawLabelTextAndBackground(canvas, labelBuffer, labelBuffer.length - numChars, numChars,
                line.getDarkenColor());
    }

    /**
     * The touched point's marker: a square for square lines, otherwise a circle.
     */
    private void drawPoint(Canvas canvas, Line line, PointValue pointValue, float rawX, float rawY, float pointRadius) {
        pointPaint.setColor(line.getPointColor());
        if (ValueShape.SQUARE.equals(line.getShape())) {
            // The square's half side equals pointRadius, so it matches the circle's extent.
            canvas.drawRect(rawX - pointRadius, rawY - pointRadius, rawX + pointRadius, rawY + pointRadius, pointPaint);
        } else {
            canvas.drawCircle(rawX, rawY, pointRadius, pointPaint);
        }
    }

    private boolean isInLine(float x1, float x2, float target) {
        // The comparison is inclusive: a distance exactly equal to the tolerance counts as a hit.
        return Math.abs(x2 - x1) <= target;
    }

}
