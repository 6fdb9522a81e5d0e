// Stand-in for MPAndroidChart's AxisBase: range, labels, grid and limit lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private float axisMinimum;
    private float axisMaximum;
    private boolean customMinimum;
    private boolean customMaximum;
    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.GRAY;
    private float granularity;
    private int labelCount = 6;
    private boolean forceLabels;
    private DashPathEffect gridDashPathEffect;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private IAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    /** The minimum set on the axis, else dataMin. */
    public float resolveMinimum(float dataMin) {
        return customMinimum ? axisMinimum : dataMin;
    }

    /** The maximum set on the axis, else dataMax. */
    public float resolveMaximum(float dataMax) {
        return customMaximum ? axisMaximum : dataMax;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        // The count is stored as given; the library clamps it to 2 through 25.
        labelCount = count;
        forceLabels = force;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        gridDashPathEffect = effect;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        // Without a formatter, whole numbers print bare and others with one decimal; the library's
        // default formatter picks decimals from the label spacing.
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    /**
     * Label positions between min and max: exactly labelCount evenly spaced values when forced,
     * else steps of (max - min) / labelCount (at least the granularity) from min.
     */
    public float[] computeLabelValues(float min, float max) {
        if (labelCount <= 0) {
            return new float[0];
        }
        float range = max - min;
        if (range <= 0f) {
            return new float[]{min};
        }
        if (forceLabels) {
            if (labelCount == 1) {
                return new float[]{min};
            }
            float step = range / (labelCount - 1);
            float[] values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                values[i] = min + i * step;
            }
            return values;
        }
        // The step is used unrounded and labels start at min; the library rounds the interval to a
        // significant value and starts at a multiple of it.
        float step = range / labelCount;
        if (granularity > 0f && step < granularity) {
            step = granularity;
        }
        int count = (int) Math.floor(range / step + 1e-4f) + 1;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + i * step;
        }
        return values;
    }
}
