/*
 * Draws themed horizontal bars, one per score, with text labels on the category axis and
 * mild/moderate/severe marks on the value axis. setData stores the titles and values, picks the
 * grid, shadow, gradient and end-icon resources for the theme constant, then calls initBarChart.
 * That method rebuilds the whole data set and axis setup on every call. Bars sit at x = 1..n, and
 * the label formatter maps x back to titles[x − 1]. It also sets the view's height from the item
 * count, so the view must already have layout params.
 */
package com.brilario.meiji.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.brilario.meiji.R;
import com.brilario.meiji.utils.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class HorizontalBarChartView extends HorizontalBarChart {

    /**
     * The color and icon fields are filled by setData from the theme and read by initBarChart.
     * They keep their previous values if the theme is not recognised.
     */
    private int colorStart;
    private int colorEnd;
    private int colorGridLine;
    private int colorShadow;
    private int resTopPoint;
    /**
     * Stored by reference, because the axis formatter reads titles whenever labels are redrawn,
     * not only during setData.
     */
    private List<String> titles = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();

    /**
     * With SOURCE retention this annotation is dropped at compile time and places no check on the
     * theme argument at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Theme{}

    public static final int THEME_THEME = 0;
    public static final int THEME_RED = 1;
    public static final int THEME_ORANGE = 2;
    public static final int THEME_GREEN = 3;

    public HorizontalBarChartView(Context context) {
        this(context, null);
    }

    public HorizontalBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pass one of the THEME_ constants. The lists are kept as given, not copied, so changing them
     * later changes the labels.
     */
    public void setData(List<String> titles, List<Integer> values, @Theme int theme) {
        this.titles = titles;
        this.values = values;

        switch (theme) {
            case THEME_THEME :
                colorGridLine = getResources().getColor(R.color.theme);
                colorShadow = getResources().getColor(R.color.more_theme_trans);
                colorStart = getResources().getColor(R.color.theme);
                colorEnd = getResources().getColor(R.color.more_theme_light);
                resTopPoint = R.drawable.shape_chart_drawable_circle_theme;
                break;
            case THEME_RED:
                colorGridLine = getResources().getColor(R.color.warning_red);
                colorShadow = getResources().getColor(R.color.warning_red_trans);
                colorStart = getResources().getColor(R.color.warning_red);
                colorEnd = getResources().getColor(R.color.warning_red_light);
                resTopPoint = R.drawable.shape_chart_drawable_circle_red;
                break;
            case THEME_ORANGE:
                colorGridLine = getResources().getColor(R.color.normal_orange);
                colorShadow = getResources().getColor(R.color.normal_orange_trans);
                colorStart = getResources().getColor(R.color.normal_orange);
                colorEnd = getResources().getColor(R.color.normal_orange_light);
                resTopPoint = R.drawable.shape_chart_drawable_circle_orange;
                break;
            case THEME_GREEN:
                colorGridLine = getResources().getColor(R.color.good_green);
                colorShadow = getResources().getColor(R.color.good_green_trans);
                colorStart = getResources().getColor(R.color.good_green);
                colorEnd = getResources().getColor(R.color.good_green_light);
                resTopPoint = R.drawable.shape_chart_drawable_circle_green;
                break;
            // An unknown theme falls through and leaves the colors and icon from the last call
            // unchanged.
            default:
        }
        initBarChart();
    }

    private void initBarChart(){

        int maxSize = values.size();

        List<BarEntry> barEntries_1 = new ArrayList<>();

        for (int i = 0; i < maxSize; i++) {
            // X starts at 1, not 0. For example, values [30, 70] become bars at x = 1 and x = 2,
            // each with the theme's dot icon drawn at its end.
            barEntries_1.add(new BarEntry(i+1, values.get(i), getResources().getDrawable(resTopPoint)));
        }

        BarDataSet bardataset = new BarDataSet(barEntries_1, "");
        bardataset.setDrawIcons(true);
        bardataset.setDrawValues(false);
        bardataset.setIconsOffset(MPPointF.getInstance(-5, 0));

        // Each bar is shaded from the theme's full color to its light variant.
        bardataset.setGradientColor(colorStart, colorEnd);
        bardataset.setBarShadowColor(colorShadow);

        BarData barData = new BarData(bardataset);

        // Bars are one X unit apart, so a width of 0.5 leaves an equal gap between neighbouring
        // bars.
        barData.setBarWidth(0.5f);
        setData(barData);

        XAxis xAxis = getXAxis();
        //设置均匀分布的条目
        xAxis.setLabelCount(4);

        // Granularity 1 keeps labels on whole positions only, where the formatter can map them to
        // a title.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setXOffset(12f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        // With three titles, value 1 gives titles[0] and 3 gives titles[2]. Values 0 and 4 are out
        // of range and give an empty label.
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value;
            if (index > titles.size()) {
                return "";
            } else if (index < 1){
                return "";
            } else {
                return titles.get(index - 1);
            }
        });

        YAxis leftYAxis = getAxisLeft();
        //设置最大最小值
        leftYAxis.setLabelCount(10);
        // Scores are drawn on a fixed 0–100 scale whatever the data holds.
        leftYAxis.setAxisMaximum(100f);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setGridColor(colorGridLine);
        // Each grid line is dashed as 16 drawn, 8 skipped.
        leftYAxis.setGridDashedLine(new DashPathEffect(new float[]{16f,8f},0f));
        leftYAxis.setAxisLineColor(colorGridLine);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setYOffset(0f);
        leftYAxis.setTextSize(12f);
        leftYAxis.setTextColor(getResources().getColor(R.color.text_gray));
        // Ten labels over 0–100 step by 10, so 20, 50 and 80 fall on label positions. They read as
        // mild, moderate and severe, and every other position is left blank.
        leftYAxis.setValueFormatter((value, axis) -> {
            if (value == 20f) {
                return "轻度";
            } else if (value == 50f) {
                return "中度";
            } else if (value == 80f) {
                return "重度";
            } else {
                return "";
            }
        });

        //禁止所有触摸，包括缩放
        setDrawBarShadow(true);
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);
        setScaleEnabled(false);
        setDoubleTapToZoomEnabled(false);
        
        getDescription().setEnabled(false);

        //设置左边Y轴显示
        getAxisLeft().setEnabled(true);
        getAxisRight().setEnabled(false);
        // Pads the X range by half a bar at each end, so the first and last bars are not cut in
        // half.
        setFitBars(true);
        getLegend().setEnabled(false);

        animateXY(1000, 1000);

        invalidate();

        int size = Math.min(titles.size(), values.size());
        // Height grows with the item count. For example, 3 items give (3·2 + 2)·20 = 160 dp,
        // converted to pixels.
        getLayoutParams().height = ScreenUtil.dp2px(getContext(), (size * 2 + 2) * 20);
    }
}
