// Stand-in for MPAndroidChart's BarDataSet: bars' entries, their gradient, shadow and icons.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private boolean drawIcons = true;
    private MPPointF iconsOffset = MPPointF.getInstance(0, 0);
    private boolean gradient;
    private int gradientStartColor;
    private int gradientEndColor;
    private int barShadowColor = Color.rgb(215, 215, 215);

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    /** In dp. */
    public void setIconsOffset(MPPointF offset) {
        // The caller's point object itself is kept, so later changes to it show through here;
        // MPAndroidChart copies its x and y into its own point.
        iconsOffset = offset;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }

    public void setGradientColor(int startColor, int endColor) {
        gradient = true;
        gradientStartColor = startColor;
        gradientEndColor = endColor;
    }

    public boolean hasGradient() {
        return gradient;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    public void setBarShadowColor(int color) {
        barShadowColor = color;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }
}
