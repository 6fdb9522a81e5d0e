// Stand-in for MPAndroidChart's RadarDataSet: one polygon's values, outline and fill.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private int fillColor = android.graphics.Color.rgb(140, 234, 255);
    private boolean drawFilled;
    private int fillAlpha = 85;
    private float lineWidth = 2.5f;
    private boolean drawHighlightCircle;
    private boolean drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Stored as given; MPAndroidChart clamps it to 0–10 and converts it to pixels.
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** Stored only: this stand-in has no highlighting. */
    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircle = enabled;
    }

    /** Stored only: this stand-in has no highlighting. */
    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }
}
