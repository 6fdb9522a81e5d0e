// Stand-in for MPAndroidChart's YAxis: the value axis, with its zero line and bottom label options.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean drawZeroLine;
    private boolean drawBottomYLabelEntry = true;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawBottomYLabelEntry(boolean enabled) {
        drawBottomYLabelEntry = enabled;
    }

    public boolean isDrawBottomYLabelEntryEnabled() {
        return drawBottomYLabelEntry;
    }

    public void setPosition(YAxisLabelPosition position) {
        // Stored but never read, unlike the library, which moves labels for INSIDE_CHART.
        this.position = position;
    }
}
