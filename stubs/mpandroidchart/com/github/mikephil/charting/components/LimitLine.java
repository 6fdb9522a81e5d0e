// Stand-in for MPAndroidChart's LimitLine: a marked value on an axis, drawn as a line with a label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
    private final float limit;
    private final String label;
    private final int lineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }
}
