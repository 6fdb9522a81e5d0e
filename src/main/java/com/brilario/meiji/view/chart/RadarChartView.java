/*
 * Draws a filled radar web of scores, with each spoke labelled by its title and score. The
 * constructors set the web colors, turn off touch, the legend and the description, fix the value
 * range at 0–80 and hide the ring labels. The spoke formatter reads the titles and values fields,
 * so labels follow whatever setData last stored. setData builds one filled data set from the
 * paired values and animates it.
 */
package com.brilario.meiji.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.brilario.meiji.R;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends RadarChart {
    private String[] strings = {
            "斑点", "痘痘", "皱纹", "纹理", "水分", "黑头", "毛孔", "黑眼圈", "棕色斑", "粗糙度", ""
    };
    private List<String> titles = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the style is applied before any data arrives.
        initChart();
    }

    private void initChart() {

        setBackgroundColor(Color.TRANSPARENT);
        setWebColor(Color.parseColor("#B1C1F1"));

        setTouchEnabled(false);

        setWebLineWidth(1f);
        setWebLineWidthInner(1f);
        setWebColorInner(Color.parseColor("#B1C1F1"));
        setWebAlpha(80);

        getLegend().setEnabled(false);

        getDescription().setEnabled(false);

        //X轴
        XAxis xAxis = getXAxis();
        xAxis.setXOffset(0f);
        xAxis.setYOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The same wrapped index picks the title and its score. With titles [A, B] and
                // values [60, 70], value 3 maps to index 1 and gives "B`70分".
                return titles.get(((int) value % titles.size())) + "`" + values.get(((int) value % titles.size())) + "分";
            }
        });

        //Y轴
        YAxis yAxis = getYAxis();
        yAxis.setAxisMinimum(0f);
        // The web spans 0–80, so a score of 40 reaches halfway to the outer ring.
        yAxis.setAxisMaximum(80f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Ring labels are blank; only the web lines are drawn.
                return "";
            }
        });

        invalidate();
        animateY(1000, Easing.EaseInOutQuad);
    }

    /**
     * The lists are kept by reference, because the spoke formatter reads them later.
     */
    public void setData(List<String> titles, List<Integer> values) {
        this.titles = titles;
        this.values = values;

        List<RadarEntry> entries = new ArrayList<>();
        // Only as many entries as both lists can supply are made. A RadarEntry holds just a value,
        // so its spoke comes from its position in the list.
        int size = Math.min(titles.size(), values.size());
        for (int i = 0; i < size; i++) {
            entries.add(new RadarEntry(values.get(i)));
        }
        RadarDataSet set = new RadarDataSet(entries, "");

        set.setColor(getResources().getColor(R.color.theme2));
        //这是填充的颜色，看效果更像是描边及背景颜色
        set.setFillColor(getResources().getColor(R.color.theme2));
        set.setDrawFilled(true);

        // An alpha of 120 out of 255 lets the web show through the fill.
        set.setFillAlpha(120);
        set.setLineWidth(2f);
        set.setDrawHighlightCircleEnabled(true);
        set.setDrawHighlightIndicators(false);

        set.setDrawValues(false);

        List<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set);

        RadarData data = new RadarData(sets);

        setData(data);

        invalidate();

        // Each new data set replays the same one-second eased animation.
        animateXY(1000, 1000, Easing.EaseInOutQuad);
    }
}
