/*
 * Binds ShopActivity's view fields and click handlers to the layout and undoes this in unbind. The
 * constructor looks each view up by id under the source view, failing with the quoted field
 * description if it is missing or of the wrong type, and assigns it to the target's field. Five
 * views also get a listener that forwards to onViewClicked. Their View references are kept in this
 * class's view fields so that unbind can detach the listeners; unbind also nulls the target's
 * fields and works only once.
 */
package com.brilario.meiji.ui.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brilario.meiji.R;
import com.brilario.meiji.view.TitleBar;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  private View view7f08006a;

  private View view7f0801a9;

  private View view7f080243;

  private View view7f080252;

  private View view7f0800e6;

  public ShopActivity_ViewBinding(ShopActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // v_mengban is both a field and a click source, so one lookup feeds the target field, the kept
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.v_mengban, "field 'v_mengban' and method 'onViewClicked'");
    target.v_mengban = view;
    view7f080252 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'onViewClicked'");
    // castView checks the view found for ll_select is a LinearLayout before assigning it.
    target.ll_select = Utils.castView(view, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    view7f080243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_shaixuan = Utils.findRequiredViewAsType(source, R.id.rl_shaixuan, "field 'rl_shaixuan'", RecyclerView.class);
    target.data_rv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'data_rv'", RecyclerView.class);
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    target.tv_wendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tv_wendu'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    // vg_shop_car, tv_search and per_bx_qd have click bindings only and no target field.
    view = Utils.findRequiredView(source, R.id.vg_shop_car, "method 'onViewClicked'");
    view7f0801a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view7f08006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.per_bx_qd, "method 'onViewClicked'");
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.title_bar = null;
    target.v_mengban = null;
    target.ll_select = null;
    target.rl_shaixuan = null;
    target.data_rv = null;
    target.tv_place = null;
    target.tv_wendu = null;
    target.refresh_layout = null;

    // Removing the listeners stops the kept views from calling back into the activity.
    view7f080252.setOnClickListener(null);
    view7f080252 = null;
    view7f080243.setOnClickListener(null);
    view7f080243 = null;
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
    view7f08006a.setOnClickListener(null);
    view7f08006a = null;
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
  }
}
