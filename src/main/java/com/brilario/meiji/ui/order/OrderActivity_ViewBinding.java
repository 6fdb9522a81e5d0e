/*
 * Connects the order screen's tab bar and pager fields to views in its layout, and clears them on
 * unbind. The single-argument form searches the window's decor view.
 */
package com.brilario.meiji.ui.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.VPTabLayout;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", VPTabLayout.class);
    // Butter Knife throws if R.id.vp is missing or is not a ViewPager, naming the field 'vp' in
    // the message.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind is rejected, so each binding instance clears its target only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
  }
}
