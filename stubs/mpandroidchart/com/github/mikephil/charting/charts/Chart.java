// Stand-in for MPAndroidChart's Chart: a plain View that keeps its data, legend, description and
// x axis, and redraws (onDraw in the subclasses) whenever they change. Animations are not played:
// the animate calls just redraw the final state.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;

    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public void animateY(int durationY, Easing.EasingFunction easing) {
        invalidate();
    }

    public void animateXY(int durationX, int durationY, Easing.EasingFunction easing) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Text for a value drawn next to its point or bar. */
    protected String formatValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    /** Sets textPaint to the component's text size and colour. */
    protected Paint textPaintFor(ComponentBase component) {
        textPaint.setTextSize(dp(component.getTextSize()));
        textPaint.setColor(component.getTextColor());
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        return textPaint;
    }

    /** Resets linePaint to a plain stroke of the given colour and width in px. */
    protected Paint strokePaint(int color, float widthPx) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(widthPx);
        linePaint.setPathEffect(null);
        linePaint.setShader(null);
        return linePaint;
    }
}
