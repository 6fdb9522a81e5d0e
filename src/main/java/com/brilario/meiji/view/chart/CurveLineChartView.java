/*
 * Draws a filled, smoothed line of scores, one point per SkinChangeBean in list order. The
 * constructors set the chart's look once: no legend, description or touch, and both Y axes fixed
 * to 0–100 with whole-number labels, of which only the right axis is shown. setData turns the list
 * into points at x = index with y capped at 98, and labels each X position with that bean's time.
 * On the first call it builds and styles a new data set; on later calls it swaps the entries into
 * the existing first data set, then animates.
 */
package com.brilario.meiji.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brilario.meiji.R;
import com.brilario.meiji.ui.report.bean.SkinChangeBean;

import java.util.ArrayList;
import java.util.List;

public class CurveLineChartView extends LineChart {

    public CurveLineChartView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so the chart is configured the same way whether
     * it is built in code or inflated from a layout.
     */
    public CurveLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {

        //得到此折线图的Legend，是用来描述一条线的主要信息的，比如颜色、线条粗细等信息。
        Legend legend = getLegend();
        //设置不显示
        legend.setEnabled(false);

        //设置这个图表的描述
        Description description = getDescription();
        description.setEnabled(false);

        // With touch off, the drag, scale and pinch flags set below only record settings, because
        // the user cannot start any gesture.
        setTouchEnabled(false); // 设置是否可以触摸
        // 设置是否可以拖拽
        setDragEnabled(false);
        // 可以缩放
        setScaleEnabled(true);
        // 设置缩放
        setPinchZoom(false);
        setDrawGridBackground(false);
        setMaxHighlightDistance(300);

        //是否显示左YAxis 坐标轴的文字
        getAxisLeft().setEnabled(false);
        // The left axis is hidden but still configured. A LineDataSet is plotted against the left
        // axis by default, so its 0–100 range decides where the line sits. The right axis is the
        // one that draws labels.
        getAxisRight().setEnabled(true);

        //得到图表的左侧Y坐标轴。
        YAxis mLeftAxis = getAxisLeft();
        //坐标轴(Y轴)最小值
        mLeftAxis.setAxisMinimum(0f);
        // The range is fixed at 0–100, so scores capped at 98 in setData always stay just under
        // the top edge.
        mLeftAxis.setAxisMaximum(100f);
        //是否绘制底部坐标轴Y轴0轴线
        mLeftAxis.setDrawZeroLine(true);
        //是否绘制底部坐标轴值标签
        mLeftAxis.setDrawBottomYLabelEntry(false);
        //设置是否将坐标轴(Y轴)的文字显示在外圈，还是内圈 内侧会显示在表格里面
        mLeftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        mLeftAxis.setTextSize(12f); //设置字体大小
        //设置是否从Y值轴上发出横行表格线（即与X轴平行的线）
        mLeftAxis.setDrawGridLines(false);
        //设置Y轴数据坐标文字颜色
        mLeftAxis.setTextColor(Color.BLACK);
        //设置y轴线条颜色
        mLeftAxis.setAxisLineColor(Color.BLACK);
        //设置Y轴线数量，与y值是否让部分间隔相加 （默认6条线，最低2条）false不做部分处理
        mLeftAxis.setLabelCount(6, true);
        //设置Y轴线文字数据格式化
        mLeftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Six forced labels over 0–100 fall on 0, 20, 40, 60, 80 and 100, so cutting the
                // value to an int shows plain numbers such as "40" instead of "40.0".
                return (int) value + "";
            }
        });


        //得到图表的Xx坐标轴。
        XAxis mXAxis = getXAxis();
        //是否绘制X轴上每个竖行表格线的值
        mXAxis.setDrawGridLines(false);
        //是否避免X轴左右两边值被裁剪
        mXAxis.setAvoidFirstLastClipping(false);
        //设置x轴 的数据坐标所在位置（上下左右）
        mXAxis.setPosition(XAxisPosition.BOTTOM);
        mXAxis.setTextSize(12f); //字体大小
        mXAxis.setYOffset(0f);

        //得到图表的右侧Yy坐标轴。
        YAxis rYAxis = getAxisRight();
        //设置Y轴刻度数量
        rYAxis.setLabelCount(6, true);
        //Y轴数据坐标文字颜色
        rYAxis.setTextColor(Color.BLACK);
        //设置是否将坐标轴(Y轴)的文字显示在外圈，还是内圈 内测会显示在表格里面
        rYAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        //是否从Y值轴上发出横行表格线（即与X轴平行的线）
        rYAxis.setDrawGridLines(false);
        //y轴线条颜色
        rYAxis.setAxisLineColor(Color.BLACK);
        //坐标轴(Y轴)最大值
        rYAxis.setAxisMaximum(100f);
        //坐标轴(Y轴)最小值
        rYAxis.setAxisMinimum(0f);
        //是否绘制底部坐标轴值标签
        rYAxis.setDrawBottomYLabelEntry(false);
        // These settings mirror the left axis: same range, label count and text size, so the
        // visible right axis lines up with the hidden left axis that the data uses.
        rYAxis.setTextSize(12f);
        //是否绘制底部坐标轴Y轴0轴线
        rYAxis.setDrawZeroLine(true);
        //设置Y轴线文字数据格式化
        rYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "";
            }
        });
    }


    /**
     * The list must not be null. An empty list produces a data set with no entries, and the chart
     * draws no line.
     */
    public void setData(List<SkinChangeBean> dataList) {

        List<Entry> yValus = new ArrayList<Entry>();
        for (int i = 0; i < dataList.size(); i++) {
            // The X value is the list position, not a time. For example, scores 45 and 99 become
            // points (0, 45) and (1, 98).
            Entry entry = new Entry(i, Math.min(dataList.get(i).getScore(), 98));
            yValus.add(entry);
        }

        // Forcing one label per point spreads the labels evenly from the first to the last index.
        // With 5 points they land on 0, 1, 2, 3 and 4, so each label matches a bean.
        getXAxis().setLabelCount(yValus.size(), true);
        getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the index inside the list. An empty list has no labels.
                return dataList.isEmpty() ? "" : dataList.get((int)value % dataList.size()).getTime();
            }
        });

        LineDataSet lineDataSet;
        // Existing data is reused so the styling from the first call is kept. The notify calls run
        // in order from data set to LineData to chart, so each level recomputes its min/max before
        // the chart rescales; without them the old bounds would remain.
        if (getData() != null && getData().getDataSetCount() > 0) {
            lineDataSet = (LineDataSet) getData().getDataSetByIndex(0);
            lineDataSet.setEntries(yValus);
            lineDataSet.notifyDataSetChanged();
            getData().notifyDataChanged();
            notifyDataSetChanged();
        } else {
            // Only the first call reaches this branch, so the styling here is applied once and
            // kept on later updates.
            lineDataSet = new LineDataSet(yValus, "Set");
            //设置为平滑曲线
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            //设置线宽
            lineDataSet.setLineWidth(0f);
            //设置是否绘制数据点的小圆点
            lineDataSet.setDrawCircles(false);
            //设置是否在数据点绘制圆孔，上面的绘制开启后，这个才有效果。
            lineDataSet.setDrawCircleHole(false);
            //设置是否在节点附近绘制数值 此处设置了不要显示数值
            lineDataSet.setValueTextSize(10f);
            // The value text size above has no visible effect, because values are not drawn.
            lineDataSet.setDrawValues(false);
            //设置填充
            lineDataSet.setDrawFilled(true);

            // The area under the curve is filled with a drawable resource instead of a flat color.
            lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.shape_gradient_skin_change));

            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(lineDataSet); // add the datasets
            // create a data object with the datasets
            LineData lineData = new LineData(dataSets);
            // set data
            setData(lineData);
        }

        // X is shown at once and Y grows over 500 ms, so the curve rises from the baseline on each
        // update.
        animateXY(0, 500);
        invalidate();
    }
}
