/*
 * Shows a static, non-interactive horizontal bar chart with four fixed bars. initView loads the
 * green colors from resources before it calls initBarChart, which reads them to style the data set
 * and axes, so that order must hold. initBarChart builds the entries, then sets up the category
 * axis and the value axis with its limit line, turns off touch features, and finally starts the
 * animation and redraws.
 */
package com.brilario.meiji.ui.report;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;

import butterknife.BindView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChartDemoActivity extends BaseActivity {
    @BindView(R.id.bar_chart)
    HorizontalBarChart horizontalBarChart;
    /**
     * Solid green for the value axis grid lines and axis line.
     */
    private int colorGreen;
    private int colorGreenLight;
    /**
     * Translucent green drawn as the shadow behind each bar.
     */
    private int colorGreenTrans;
    /**
     * The gradient endpoints load the same resources as colorGreen and colorGreenLight.
     */
    private int startColor;
    private int endColor;

    @Override
    public void initView(Bundle savedInstanceState) {
        colorGreen = getResources().getColor(R.color.good_green);
        colorGreenLight = getResources().getColor(R.color.good_green_light);
        colorGreenTrans = getResources().getColor(R.color.good_green_trans);
        startColor = getResources().getColor(R.color.good_green);
        endColor = getResources().getColor(R.color.good_green_light);
        // Must run after the color fields are set, because until then they are still 0, which is a
        // fully transparent color.
        initBarChart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart_demo;
    }

    @Override
    public void initEvent() {

    }

    private void initBarChart() {
        List<BarEntry> entries1 = new ArrayList<>();
        // Builds four bars at x = 1 to 4 with value 5·i², giving 5, 20, 45 and 80, all inside the
        // 0 to 100 value range set below.
        for (int i = 1; i < 5; i++) {
            entries1.add(new BarEntry(i, (i * i) * 5, getResources().getDrawable(R.drawable.shape_chart_drawable_circle_green)));
        }

        BarDataSet dataSet1 = new BarDataSet(entries1, "");
        dataSet1.setDrawIcons(true);
        dataSet1.setDrawValues(false);
        // Icons are drawn instead of value text, and this offset moves each icon by -5 on x from
        // its default position.
        dataSet1.setIconsOffset(MPPointF.getInstance(-5, 0));
        dataSet1.setGradientColor(startColor, endColor);
        dataSet1.setBarShadowColor(colorGreenTrans);

        BarData data = new BarData(dataSet1);
        // Bar width is in x units, so with categories 1 apart each bar fills half its slot.
        data.setBarWidth(0.5f);
        horizontalBarChart.setData(data);

        //x轴设置
        XAxis xAxis = horizontalBarChart.getXAxis();
        //x轴文字显示的数量
        xAxis.setLabelCount(4);
        // Granularity 1 keeps labels on whole x positions, which the formatter below relies on
        // because it only names the exact values 1 to 4.
        xAxis.setGranularity(1f);

        //是否显示x轴上的点与点之间的连接线
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        //x轴上的数字离x轴的距离
        xAxis.setXOffset(12f);
        //x轴上刻度上数字的大小
        xAxis.setTextSize(12f);
        //x轴上刻度上文字颜色
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Exact float comparison works because the granularity keeps positions whole. Any
                // other position, such as 0 or 5, gets an empty label.
                if (value == 1) {
                    return "痣";
                } else if (value == 2) {
                    return "黄褐斑";
                } else if (value == 3) {
                    return "雀斑";
                } else if (value == 4) {
                    return "其他斑";
                } else {
                    return "";
                }
            }
        });
        //y轴设置
        YAxis yAxis = horizontalBarChart.getAxisLeft();
        //刻度间分隔个数
        yAxis.setLabelCount(10);
        //y轴上最大值
        yAxis.setAxisMaximum(100f);
        //y轴上最小值
        yAxis.setAxisMinimum(0f);
        //是否显示y轴上的点与点之间的连接线
        yAxis.setDrawGridLines(true);
        //网格线的颜色
        yAxis.setGridColor(colorGreen);
        //虚线网格 线段长16 间隔8
        yAxis.setGridDashedLine(new DashPathEffect(new float[]{16, 8}, 0f));
        //最左边轴线的颜色
        yAxis.setAxisLineColor(colorGreen);
        //y轴刻度文字与轴的位置
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //y轴上刻度上文字与y轴的距离
        yAxis.setYOffset(0f);
        //y轴上刻度上数字的大小
        yAxis.setTextSize(12f);
        //y轴上限制线
        LimitLine limitLine = new LimitLine(50f, "上限");
        // The limit line at 50 sits on the same value that the formatter below labels as the
        // middle grade.
        yAxis.addLimitLine(limitLine);
        //y轴上刻度文字颜色
        yAxis.setTextColor(getResources().getColor(R.color.text_gray));
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only 20, 50 and 80 get text. Whether a tick lands on them depends on the
                // positions the library computes from the label count and the 0 to 100 range, and
                // every other tick shows nothing.
                if (value == 20) {
                    return "轻度";
                } else if (value == 50) {
                    return "中度";
                } else if (value == 80) {
                    return "重度";
                }
                return "";
            }
        });
        //设置阴影
        horizontalBarChart.setDrawBarShadow(true);

        //不能交互
        horizontalBarChart.setHighlightPerTapEnabled(false);
        horizontalBarChart.setHighlightPerDragEnabled(false);
        // Together with the highlight flags above, this stops taps from highlighting bars and
        // stops pinch zooming.
        horizontalBarChart.setScaleEnabled(false);
        horizontalBarChart.setDoubleTapToZoomEnabled(false);

        horizontalBarChart.getDescription().setEnabled(false);
        horizontalBarChart.getAxisLeft().setEnabled(true);
        horizontalBarChart.getAxisRight().setEnabled(false);
        // Widens the x range by half a bar width on each side so the first and last bars are not
        // clipped.
        horizontalBarChart.setFitBars(true);
        horizontalBarChart.getLegend().setEnabled(false);

        //自定义动画
        horizontalBarChart.animateXY(0, 1000);
        // Forces a redraw with the settings above. animateXY runs 0 ms on x and 1000 ms on y, so
        // only the bar values grow in.
        horizontalBarChart.invalidate();
    }

}
