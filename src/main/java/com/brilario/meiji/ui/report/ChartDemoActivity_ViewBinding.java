/*
 * Butter Knife view binding for ChartDemoActivity. The constructor finds the chart in the given
 * view, or in the window's decor view by default, and stores it in the activity's field. unbind
 * clears that field and may run only once.
 */
package com.brilario.meiji.ui.report;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.brilario.meiji.R;

public class ChartDemoActivity_ViewBinding implements Unbinder {
  private ChartDemoActivity target;

  @UiThread
  public ChartDemoActivity_ViewBinding(ChartDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartDemoActivity_ViewBinding(ChartDemoActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if the view is not a HorizontalBarChart.
    target.horizontalBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'horizontalBarChart'", HorizontalBarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartDemoActivity target = this.target;
    // A second unbind call throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalBarChart = null;
  }
}
