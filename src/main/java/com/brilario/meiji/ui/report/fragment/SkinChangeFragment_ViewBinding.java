/*
 * Binds the four views SkinChangeFragment uses from its inflated layout into the fragment's
 * fields, and nulls those fields again on unbind.
 */
package com.brilario.meiji.ui.report.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.chart.CurveLineChartView;

public class SkinChangeFragment_ViewBinding implements Unbinder {
  private SkinChangeFragment target;

  public SkinChangeFragment_ViewBinding(SkinChangeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.vgType = Utils.findRequiredViewAsType(source, R.id.vg_type, "field 'vgType'", LinearLayout.class);
    target.vgTime = Utils.findRequiredViewAsType(source, R.id.vg_time, "field 'vgTime'", LinearLayout.class);
    target.tvCurrentType = Utils.findRequiredViewAsType(source, R.id.tv_current_type, "field 'tvCurrentType'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", CurveLineChartView.class);
  }

  @Override
  public void unbind() {
    SkinChangeFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgType = null;
    target.vgTime = null;
    target.tvCurrentType = null;
    target.lineChart = null;
  }
}
