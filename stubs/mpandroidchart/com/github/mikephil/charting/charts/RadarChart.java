// Stand-in for MPAndroidChart's RadarChart: draws a web (one spoke per entry, one ring per y-axis
// label) and each data set as a polygon scaled to the y axis range, with the x axis labels at the
// spoke ends.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends Chart<RadarData> {

    private final YAxis yAxis = new YAxis();
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webAlpha = 150;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    /** In dp. */
    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    /** In dp. */
    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RadarData data = getData();
        if (data == null) {
            return;
        }
        int spokes = 0;
        for (IRadarDataSet set : data.getDataSets()) {
            spokes = Math.max(spokes, set.getEntryCount());
        }
        if (spokes == 0) {
            return;
        }
        XAxis xAxis = getXAxis();
        float min = yAxis.resolveMinimum(Math.min(0f, data.getYMin()));
        float max = yAxis.resolveMaximum(data.getYMax());
        float range = max - min == 0f ? 1f : max - min;

        String[] labels = new String[spokes];
        float labelSpace = 0f;
        if (xAxis.isEnabled()) {
            Paint text = textPaintFor(xAxis);
            for (int i = 0; i < spokes; i++) {
                labels[i] = xAxis.getFormattedLabel(i);
                labelSpace = Math.max(labelSpace, text.measureText(labels[i]));
            }
            labelSpace = Math.max(labelSpace, text.getTextSize()) + dp(xAxis.getXOffset());
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - labelSpace;
        if (radius <= 0f) {
            return;
        }

        Paint web = strokePaint(webColor, dp(webLineWidth));
        web.setAlpha(webAlpha);
        for (int i = 0; i < spokes; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i, spokes), pointY(cy, radius, i, spokes), web);
        }
        float[] rings = yAxis.computeLabelValues(min, max);
        Paint inner = strokePaint(webColorInner, dp(webLineWidthInner));
        inner.setAlpha(webAlpha);
        for (float value : rings) {
            float r = radius * (value - min) / range;
            if (r <= 0f) {
                continue;
            }
            Path ring = new Path();
            for (int i = 0; i < spokes; i++) {
                float x = pointX(cx, r, i, spokes);
                float y = pointY(cy, r, i, spokes);
                if (i == 0) {
                    ring.moveTo(x, y);
                } else {
                    ring.lineTo(x, y);
                }
            }
            ring.close();
            canvas.drawPath(ring, inner);
            if (yAxis.isEnabled()) {
                Paint text = textPaintFor(yAxis);
                canvas.drawText(yAxis.getFormattedLabel(value), cx + dp(2), cy - r, text);
            }
        }

        for (IRadarDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path polygon = new Path();
            for (int i = 0; i < count; i++) {
                float r = radius * (set.getEntryForIndex(i).getValue() - min) / range;
                float x = pointX(cx, r, i, spokes);
                float y = pointY(cy, r, i, spokes);
                if (i == 0) {
                    polygon.moveTo(x, y);
                } else {
                    polygon.lineTo(x, y);
                }
                if (set.isDrawValuesEnabled()) {
                    // Values use fixed 9 dp black text instead of the set's value text size and
                    // color, as the library does.
                    textPaint.setTextSize(dp(9));
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatValue(set.getEntryForIndex(i).getValue()), x, y - dp(4), textPaint);
                }
            }
            polygon.close();
            if (set.isDrawFilledEnabled()) {
                fillPaint.setShader(null);
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(polygon, fillPaint);
            }
            if (set.getLineWidth() > 0f) {
                canvas.drawPath(polygon, strokePaint(set.getColor(), dp(set.getLineWidth())));
            }
        }

        if (xAxis.isEnabled()) {
            Paint text = textPaintFor(xAxis);
            text.setTextAlign(Paint.Align.CENTER);
            float r = radius + labelSpace / 2f;
            for (int i = 0; i < spokes; i++) {
                canvas.drawText(labels[i], pointX(cx, r, i, spokes),
                        pointY(cy, r, i, spokes) + text.getTextSize() / 3f + dp(xAxis.getYOffset()), text);
            }
        }
    }

    /** Spoke i of n starts at the top and goes clockwise. */
    private static float pointX(float cx, float r, int i, int n) {
        return cx + r * (float) Math.cos(Math.toRadians(-90.0 + 360.0 * i / n));
    }

    private static float pointY(float cy, float r, int i, int n) {
        return cy + r * (float) Math.sin(Math.toRadians(-90.0 + 360.0 * i / n));
    }
}
