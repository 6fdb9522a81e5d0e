// Stand-in for MPAndroidChart's IRadarDataSet: what RadarChart reads from a radar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends IDataSet<RadarEntry> {
    int getFillColor();

    boolean isDrawFilledEnabled();

    int getFillAlpha();

    float getLineWidth();
}
