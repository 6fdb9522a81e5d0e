/*
 * Wires FillInOrderActivity to its layout in ButterKnife style. The constructor looks up each
 * required view, stores it in the activity's fields and routes clicks on five views to the
 * activity's onViewClicked. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.brilario.meiji.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;

public class FillInOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private FillInOrderActivity target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener, even where the
   * activity has no field for it, as with tv_pay.
   */
  private View rlYouhuiquanView;

  private View ivUseJifenView;

  private View rlAddressView;

  private View rlAddAddressView;

  private View tvPayView;

  @UiThread
  public FillInOrderActivity_ViewBinding(FillInOrderActivity target) {
    // Searching from the window's decor view covers the whole content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInOrderActivity_ViewBinding(final FillInOrderActivity target, View source) {
    this.target = target;

    View view;
    // The list is found through the rv_evaluate id and typed as a plain RecyclerView.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'swipeRecyclerView'", RecyclerView.class);
    // The description string names the field and the method, and ButterKnife puts it into the
    // exception it throws when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_youhuiquan, "field 'rl_youhuiquan' and method 'onViewClicked'");
    target.rl_youhuiquan = Utils.castView(view, R.id.rl_youhuiquan, "field 'rl_youhuiquan'", RelativeLayout.class);
    rlYouhuiquanView = view;
    // The debouncing listener drops a further click that arrives before the previous click's reset
    // has run on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_shouhuoren = Utils.findRequiredViewAsType(source, R.id.tv_shouhuoren, "field 'tv_shouhuoren'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_youhuiquan = Utils.findRequiredViewAsType(source, R.id.tv_youhuiquan, "field 'tv_youhuiquan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_use_jifen, "field 'iv_use_jifen' and method 'onViewClicked'");
    target.iv_use_jifen = Utils.castView(view, R.id.iv_use_jifen, "field 'iv_use_jifen'", ImageView.class);
    ivUseJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rl_address' and method 'onViewClicked'");
    target.rl_address = Utils.castView(view, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_address, "field 'rl_add_address' and method 'onViewClicked'");
    target.rl_add_address = Utils.castView(view, R.id.rl_add_address, "field 'rl_add_address'", RelativeLayout.class);
    rlAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_pay only forwards clicks; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayView = view;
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
    FillInOrderActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.rl_youhuiquan = null;
    target.tv_all_price = null;
    target.tv_price = null;
    target.tv_jifen = null;
    target.tv_shouhuoren = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_youhuiquan = null;
    target.iv_use_jifen = null;
    target.rl_address = null;
    target.rl_add_address = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    rlYouhuiquanView.setOnClickListener(null);
    rlYouhuiquanView = null;
    ivUseJifenView.setOnClickListener(null);
    ivUseJifenView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlAddAddressView.setOnClickListener(null);
    rlAddAddressView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
