// Stand-in for MPAndroidChart's BarLineChartBase: adds the left and right value axes and the
// gesture settings (stored only: this stand-in takes no touch input).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean highlightPerDragEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private float maxHighlightDistance = 500f;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setMaxHighlightDistance(float distanceDp) {
        maxHighlightDistance = distanceDp;
    }

    /** Draws the light grey background behind the plot area when enabled. */
    protected void drawGridBackground(Canvas canvas, float left, float top, float right, float bottom) {
        // The colour is fixed light grey here; MPAndroidChart draws the colour set with
        // setGridBackgroundColor, of which this grey is the default.
        if (drawGridBackground) {
            fillPaint.setShader(null);
            fillPaint.setColor(0xFFF0F0F0);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }
    }

    /** Width in px of the widest label the axis shows between min and max. */
    protected float labelWidth(YAxis axis, float min, float max) {
        Paint paint = textPaintFor(axis);
        float width = 0f;
        for (float value : axis.computeLabelValues(min, max)) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(value)));
        }
        return width;
    }
}
