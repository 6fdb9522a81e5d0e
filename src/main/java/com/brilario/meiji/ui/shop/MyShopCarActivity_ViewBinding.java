/*
 * Binds MyShopCarActivity's list, select-all icon and footer texts from its layout, and sends
 * clicks on the icon, tv_add_car and tv_quanbu to onViewClicked. unbind nulls the four fields,
 * removes the three listeners and throws if called twice.
 */
package com.brilario.meiji.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.brilario.meiji.R;

public class MyShopCarActivity_ViewBinding implements Unbinder {
  private MyShopCarActivity target;

  private View ivImageYView;

  private View tvAddCarView;

  private View tvQuanbuView;

  @UiThread
  public MyShopCarActivity_ViewBinding(MyShopCarActivity target) {
    // The decor view is the lookup root, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopCarActivity_ViewBinding(final MyShopCarActivity target, View source) {
    this.target = target;

    View view;
    // rv_evaluate must be a SwipeRecyclerView here, since the activity sets a swipe menu on it.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    // iv_image_y is both a field, used to switch the select-all icon, and a click source for the
    // toggle.
    view = Utils.findRequiredView(source, R.id.iv_image_y, "field 'iv_image_y' and method 'onViewClicked'");
    target.iv_image_y = Utils.castView(view, R.id.iv_image_y, "field 'iv_image_y'", ImageView.class);
    ivImageYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_yixuan = Utils.findRequiredViewAsType(source, R.id.tv_yixuan, "field 'tv_yixuan'", TextView.class);
    // tv_add_car and tv_quanbu have no fields; their views are kept only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onViewClicked'");
    tvAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quanbu, "method 'onViewClicked'");
    tvQuanbuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.iv_image_y = null;
    target.tv_price = null;
    target.tv_yixuan = null;

    // Removing the listeners breaks the link that the anonymous classes hold from the views to the
    // activity.
    ivImageYView.setOnClickListener(null);
    ivImageYView = null;
    tvAddCarView.setOnClickListener(null);
    tvAddCarView = null;
    tvQuanbuView.setOnClickListener(null);
    tvQuanbuView = null;
  }
}
