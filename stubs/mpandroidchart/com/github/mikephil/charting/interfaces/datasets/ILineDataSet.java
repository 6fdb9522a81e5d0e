// Stand-in for MPAndroidChart's ILineDataSet: what LineChart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    float getValueTextSize();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();
}
