/*
 * Binds ProductEvaluateActivity's three annotated view fields by id and routes clicks on three
 * views to its onViewClicked. Each click goes through DebouncingOnClickListener. unbind nulls the
 * fields, detaches the listeners and can run only once.
 */
package com.brilario.meiji.ui.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brilario.meiji.R;

/**
 * Holds the target and the clicked views so unbind can detach exactly what the constructor
 * attached.
 */
public class ProductEvaluateActivity_ViewBinding implements Unbinder {
  private ProductEvaluateActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View view7f0802c9;

  private View view7f0802d5;

  private View view7f08018b;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public ProductEvaluateActivity_ViewBinding(ProductEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses Utils.findRequiredView or findRequiredViewAsType, and the description string
   * names the field or method that needs the view.
   */
  public ProductEvaluateActivity_ViewBinding(final ProductEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.rv_evaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rv_evaluate'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    // The cart, buy-now and favorite views each route to the same onViewClicked, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onViewClicked'");
    view7f0802c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "method 'onViewClicked'");
    view7f0802d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "method 'onViewClicked'");
    view7f08018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target first, so a second call hits the check below instead of touching nulled
   * fields.
   */
  @Override
  public void unbind() {
    ProductEvaluateActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_evaluate = null;
    target.refresh_layout = null;
    target.iv_shoucang = null;

    // Removing the listeners drops the reference from each view back to the activity.
    view7f0802c9.setOnClickListener(null);
    view7f0802c9 = null;
    view7f0802d5.setOnClickListener(null);
    view7f0802d5 = null;
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
  }
}
