// Stand-in for MPAndroidChart's LineChart: draws its lines (straight or cubic), their fills,
// circles and values over the value range of the left axis, with the enabled axes' labels and
// grid lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    private float left, top, right, bottom;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float px(float x) {
        return xMax == xMin ? (left + right) / 2f : left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return yMax == yMin ? (top + bottom) / 2f : bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = getData();
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        YAxis axisLeft = getAxisLeft();
        YAxis axisRight = getAxisRight();
        XAxis xAxis = getXAxis();
        xMin = data.getXMin();
        xMax = data.getXMax();
        // Every data set depends on the left axis, so its range applies even when it is hidden.
        yMin = axisLeft.resolveMinimum(data.getYMin());
        yMax = axisLeft.resolveMaximum(data.getYMax());
        float rMin = axisRight.resolveMinimum(data.getYMin());
        float rMax = axisRight.resolveMaximum(data.getYMax());

        float textHeight = dp(xAxis.getTextSize()) + dp(xAxis.getYOffset());
        left = getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth(axisLeft, yMin, yMax) + dp(axisLeft.getXOffset()) : 0f);
        right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelWidth(axisRight, rMin, rMax) + dp(axisRight.getXOffset()) : 0f);
        top = getPaddingTop() + dp(4) + (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? textHeight : 0f);
        bottom = getHeight() - getPaddingBottom() - dp(4) - (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textHeight : 0f);
        if (right <= left || bottom <= top) {
            return;
        }
        drawGridBackground(canvas, left, top, right, bottom);

        drawYAxis(canvas, axisLeft, yMin, yMax, true);
        drawYAxis(canvas, axisRight, rMin, rMax, false);
        drawXAxis(canvas, xAxis, data.getDataSetByIndex(0));

        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = leftSide ? left : right;
        canvas.drawLine(lineX, top, lineX, bottom, strokePaint(axis.getAxisLineColor(), dp(1)));
        float[] values = axis.computeLabelValues(min, max);
        for (int i = 0; i < values.length; i++) {
            float y = max == min ? (top + bottom) / 2f : bottom - (values[i] - min) / (max - min) * (bottom - top);
            if (axis.isDrawGridLinesEnabled()) {
                Paint grid = strokePaint(axis.getGridColor(), dp(1));
                grid.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(left, y, right, y, grid);
            }
            if (i == 0 && !axis.isDrawBottomYLabelEntryEnabled()) {
                continue;
            }
            Paint text = textPaintFor(axis);
            String label = axis.getFormattedLabel(values[i]);
            text.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftSide ? left - dp(axis.getXOffset()) : right + dp(axis.getXOffset());
            canvas.drawText(label, x, y + text.getTextSize() / 3f, text);
        }
        if (axis.isDrawZeroLineEnabled() && min <= 0f && max >= 0f) {
            float y = max == min ? (top + bottom) / 2f : bottom - (0f - min) / (max - min) * (bottom - top);
            canvas.drawLine(left, y, right, y, strokePaint(Color.GRAY, dp(1)));
        }
        // Limit lines are drawn before the data sets, so they sit under the lines; the library
        // draws them over the data by default.
        for (com.github.mikephil.charting.components.LimitLine limit : axis.getLimitLines()) {
            float y = max == min ? (top + bottom) / 2f : bottom - (limit.getLimit() - min) / (max - min) * (bottom - top);
            canvas.drawLine(left, y, right, y, strokePaint(limit.getLineColor(), dp(2)));
            Paint text = textPaintFor(axis);
            text.setColor(limit.getLineColor());
            text.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(limit.getLabel(), right - dp(4), y - dp(4), text);
        }
    }

    private void drawXAxis(Canvas canvas, XAxis axis, ILineDataSet set) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean atBottom = axis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = atBottom ? bottom : top;
        canvas.drawLine(left, lineY, right, lineY, strokePaint(axis.getAxisLineColor(), dp(1)));
        Paint text = textPaintFor(axis);
        text.setTextAlign(Paint.Align.CENTER);
        float textY = atBottom ? bottom + dp(axis.getYOffset()) + text.getTextSize() : top - dp(axis.getYOffset());
        // One label per point of the first data set, at its x.
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = px(set.getEntryForIndex(i).getX());
            if (axis.isDrawGridLinesEnabled()) {
                Paint grid = strokePaint(axis.getGridColor(), dp(1));
                grid.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(x, top, x, bottom, grid);
            }
            canvas.drawText(axis.getFormattedLabel(set.getEntryForIndex(i).getX()), x, textY, text);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        Entry first = set.getEntryForIndex(0);
        line.moveTo(px(first.getX()), py(first.getY()));
        for (int i = 1; i < count; i++) {
            Entry prev = set.getEntryForIndex(i - 1);
            Entry cur = set.getEntryForIndex(i);
            // Both control points sit at the horizontal midpoint; the library derives them from
            // the set's cubic intensity instead.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float cx = (px(prev.getX()) + px(cur.getX())) / 2f;
                line.cubicTo(cx, py(prev.getY()), cx, py(cur.getY()), px(cur.getX()), py(cur.getY()));
            } else {
                line.lineTo(px(cur.getX()), py(cur.getY()));
            }
        }

        if (set.isDrawFilledEnabled()) {
            Entry last = set.getEntryForIndex(count - 1);
            Path fill = new Path(line);
            // The fill always runs down to the plot bottom; the library's default fill formatter
            // stops at zero when the set crosses zero.
            fill.lineTo(px(last.getX()), bottom);
            fill.lineTo(px(first.getX()), bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                fillPaint.setShader(null);
                // Fills with the line color at alpha 85, ignoring the fill color and fill alpha
                // the library reads from the set.
                fillPaint.setColor(set.getColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(fill, fillPaint);
            }
        }

        // A zero width skips the line here, while the library clamps line width to at least 0.2
        // dp, so its lines always show.
        if (set.getLineWidth() > 0f) {
            canvas.drawPath(line, strokePaint(set.getColor(), dp(set.getLineWidth())));
        }

        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            // Fixed 4 dp circles in the line color with a 2 dp white hole; the library uses the
            // set's circle radius, hole radius, hole color and circle colors.
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setShader(null);
                fillPaint.setColor(set.getColor());
                canvas.drawCircle(x, y, dp(4), fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(2), fillPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setColor(Color.BLACK);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatValue(e.getY()), x, y - dp(6), textPaint);
            }
        }
    }
}
