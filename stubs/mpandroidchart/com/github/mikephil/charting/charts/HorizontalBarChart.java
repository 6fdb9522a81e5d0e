// Stand-in for MPAndroidChart's HorizontalBarChart: bars run left to right, one per entry, placed
// bottom to top by x. The left axis gives the value range (labels and grid under / across the
// plot), the x axis labels each bar on the left. Draws bar shadows, gradient bars, icons at the bar
// ends, values and limit lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class HorizontalBarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean fitBars;

    private float left, top, right, bottom;
    private float xMin, xMax, yMin, yMax;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** Widens the x range by half a bar at both ends so the outer bars are not cut. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /** Vertical position of an x value (first bars at the bottom). */
    private float posX(float x) {
        return xMax == xMin ? (top + bottom) / 2f : bottom - (x - xMin) / (xMax - xMin) * (bottom - top);
    }

    /** Horizontal position of a value. */
    private float posY(float y) {
        return yMax == yMin ? left : left + (y - yMin) / (yMax - yMin) * (right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        YAxis axis = getAxisLeft();
        XAxis xAxis = getXAxis();
        float half = data.getBarWidth() / 2f;
        xMin = data.getXMin() - (fitBars ? half : 0f);
        xMax = data.getXMax() + (fitBars ? half : 0f);
        yMin = axis.resolveMinimum(Math.min(0f, data.getYMin()));
        yMax = axis.resolveMaximum(data.getYMax());

        BarDataSet first = data.getDataSetByIndex(0);
        float xLabelWidth = 0f;
        if (xAxis.isEnabled()) {
            Paint text = textPaintFor(xAxis);
            for (int i = 0; i < first.getEntryCount(); i++) {
                xLabelWidth = Math.max(xLabelWidth, text.measureText(xAxis.getFormattedLabel(first.getEntryForIndex(i).getX())));
            }
            xLabelWidth += dp(xAxis.getXOffset());
        }
        left = getPaddingLeft() + xLabelWidth;
        right = getWidth() - getPaddingRight() - dp(8);
        top = getPaddingTop() + dp(4);
        bottom = getHeight() - getPaddingBottom() - (axis.isEnabled() ? dp(axis.getTextSize()) + dp(axis.getYOffset()) + dp(4) : dp(4));
        if (right <= left || bottom <= top) {
            return;
        }
        drawGridBackground(canvas, left, top, right, bottom);

        // Left axis labels go under the plot here and the right axis is never drawn; the library
        // puts the left axis along the top and draws the right axis, enabled by default, along the
        // bottom.
        if (axis.isEnabled()) {
            float[] values = axis.computeLabelValues(yMin, yMax);
            Paint text = textPaintFor(axis);
            text.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < values.length; i++) {
                float x = posY(values[i]);
                if (axis.isDrawGridLinesEnabled()) {
                    Paint grid = strokePaint(axis.getGridColor(), dp(1));
                    grid.setPathEffect(axis.getGridDashPathEffect());
                    canvas.drawLine(x, top, x, bottom, grid);
                }
                if (i == 0 && !axis.isDrawBottomYLabelEntryEnabled()) {
                    continue;
                }
                canvas.drawText(axis.getFormattedLabel(values[i]), x, bottom + dp(axis.getYOffset()) + text.getTextSize(), text);
            }
            canvas.drawLine(left, bottom, right, bottom, strokePaint(axis.getAxisLineColor(), dp(1)));
        }
        if (xAxis.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, strokePaint(xAxis.getAxisLineColor(), dp(1)));
        }

        for (BarDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, half, xAxis);
        }

        for (LimitLine limit : axis.getLimitLines()) {
            float x = posY(limit.getLimit());
            canvas.drawLine(x, top, x, bottom, strokePaint(limit.getLineColor(), dp(2)));
            Paint text = textPaintFor(axis);
            text.setColor(limit.getLineColor());
            canvas.drawText(limit.getLabel(), x + dp(4), top + text.getTextSize(), text);
        }
    }

    private void drawDataSet(Canvas canvas, BarDataSet set, float half, XAxis xAxis) {
        float base = posY(Math.max(yMin, Math.min(0f, yMax)));
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float barTop = posX(e.getX() + half);
            float barBottom = posX(e.getX() - half);
            float centerY = (barTop + barBottom) / 2f;
            if (drawBarShadow) {
                fillPaint.setShader(null);
                fillPaint.setColor(set.getBarShadowColor());
                canvas.drawRect(left, barTop, right, barBottom, fillPaint);
            }
            float end = posY(e.getY());
            if (set.hasGradient()) {
                fillPaint.setShader(new LinearGradient(Math.min(base, end), 0f, Math.max(base, end), 0f,
                        set.getGradientStartColor(), set.getGradientEndColor(), Shader.TileMode.CLAMP));
            } else {
                fillPaint.setShader(null);
                fillPaint.setColor(set.getColor());
            }
            canvas.drawRect(Math.min(base, end), barTop, Math.max(base, end), barBottom, fillPaint);
            fillPaint.setShader(null);

            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                float cx = end + dp(set.getIconsOffset().x);
                float cy = centerY + dp(set.getIconsOffset().y);
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (barBottom - barTop);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (barBottom - barTop);
                icon.setBounds((int) (cx - w / 2f), (int) (cy - h / 2f), (int) (cx + w / 2f), (int) (cy + h / 2f));
                icon.draw(canvas);
            }
            // Values use fixed 9 dp black text, ignoring the set's value text size and color,
            // which the library applies.
            if (set.isDrawValuesEnabled()) {
                textPaint.setTextSize(dp(9));
                textPaint.setColor(Color.BLACK);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(formatValue(e.getY()), end + dp(4), centerY + dp(3), textPaint);
            }
            // Labels sit on the left for every XAxis position, one per entry; the library puts TOP
            // labels on the right and spaces labels by label count and granularity.
            if (xAxis.isEnabled()) {
                Paint text = textPaintFor(xAxis);
                text.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(xAxis.getFormattedLabel(e.getX()), left - dp(xAxis.getXOffset()), centerY + text.getTextSize() / 3f, text);
            }
        }
    }
}
